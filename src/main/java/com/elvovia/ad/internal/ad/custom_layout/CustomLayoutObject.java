/*
 * Tagged holder for one layout element. type names the kind, and one of the nullable payload
 * fields carries its data. forMovie shows the pattern: it sets the MOVIE type and the movie field
 * and leaves every other payload null. The constructor does not check that the payload matches the
 * type, so readers should pick the field by type and still null-check it.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.Image;
import com.elvovia.ad.internal.ad.format_config.AssetGroup;

public class CustomLayoutObject {
    @NonNull
    public final CustomLayoutObjectType type;
    @Nullable
    public final CustomLayoutObjectText text;
    @Nullable
    public final Image image;
    @Nullable
    public final CustomLayoutObjectMovie movie;
    @Nullable
    public final AssetGroup assetGroup;
    @Nullable
    public final CustomLayoutObjectAnimatedImage animatedImage;
    @Nullable
    public final CustomLayoutObjectProgressBar progressBar;
    @Nullable
    public final CustomLayoutObjectCountCircle countCircle;
    @Nullable
    public final CustomLayoutObjectCarousel carousel;

    public CustomLayoutObject(
            @NonNull CustomLayoutObjectType type,
            @Nullable CustomLayoutObjectText text,
            @Nullable Image image,
            @Nullable CustomLayoutObjectMovie movie,
            @Nullable AssetGroup assetGroup,
            @Nullable CustomLayoutObjectAnimatedImage animatedImage,
            @Nullable CustomLayoutObjectProgressBar progressBar,
            @Nullable CustomLayoutObjectCountCircle countCircle,
            @Nullable CustomLayoutObjectCarousel carousel) {
        // Any combination is accepted, including a type whose matching payload is null.
        this.type = type;
        this.text = text;
        this.image = image;
        this.movie = movie;
        this.assetGroup = assetGroup;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircle;
        this.carousel = carousel;
    }

    /**
     * Builds a MOVIE object with only its movie set.
     */
    public static CustomLayoutObject forMovie(@Nullable CustomLayoutObjectMovie movie) {
        // A null movie is passed through, so this can yield a MOVIE object with no movie data.
        return new CustomLayoutObject(CustomLayoutObjectType.MOVIE, null, null, movie, null, null, null, null, null);
    }
}
