/*
 * Implements many unrelated callback interfaces in one class, with the kind given at construction
 * selecting which branch each method runs. The branches read stored events and contexts from
 * database cursors, create media extractors and bundle-restored objects, register components,
 * report device type or target SDK, and forward ad-library errors. The instance holds no state
 * besides kind, and several methods ignore kind entirely. The caller must pair each kind with the
 * interface and input type its branch expects, since the branches cast their arguments.
 */
package app.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.applovin.exoplayer2.d.e0_2;
import com.applovin.exoplayer2.e.ExtractorsFactory;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.l.ListenerSet;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.l.m_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.nend.android.NendAdInterstitialVideo;
import net.nend.android.NendAdNativeVideoLoader;

import r2.j_2;
import r2.r_2;

import y2.n_2;

/* Shared callback implementation; kind selects which behaviour each method performs. */
public final class MultiDispatcher implements q4.e, o.a_2, ListenerSet.IterationFinishedEvent, com.applovin.exoplayer2.Bundleable.Creator, h_2, com.applovin.exoplayer2.d.h_2.a_2, ExtractorsFactory, n_2.a_2, g5.f_2.a_2, q4.f_2, z4.a_2.a_3, o2.e, h2.b_2, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, net.nend.android.q.g_2, net.nend.android.q.b_2 {
    /**
     * Fixed for the object's lifetime; a value a method does not list falls to that method's
     * default branch.
     */
    public final int kind;

    public MultiDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void handleResult(h2.g_2 result) {
        int i = app.listener.BaseContext.C;
        int i2 = result.a;
    }

    /**
     * The input is cast to the type each branch expects, so a kind paired with the wrong input
     * throws ClassCastException.
     */
    @Override
    public final Object apply(Object input) {
        // Only kind 21 reads this flag.
        boolean hasRows = true;
        switch (this.kind) {
            case 0:
                return ((j1.b_2) input).F();
            case 2:
                return ((j1.b_2) input).E();
            case 3:
                return ((j1.f_2) input).R();
            case 19:
                Cursor cursor = (Cursor) input;
                // Reads only the first column of the next row; a cursor with no row left yields 0.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            case 20:
                Throwable cause = (Throwable) input;
                // Kind 20 never returns a value: it always throws, carrying the given throwable as
                // the cause.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            case 21:
                Cursor rowCursor = (Cursor) input;
                // A count of zero gives false; any row at all gives true.
                if (rowCursor.getCount() <= 0) {
                    hasRows = false;
                }
                return Boolean.valueOf(hasRows);
            case 22:
                Cursor blobCursor = (Cursor) input;
                ArrayList chunks = new ArrayList();
                int totalLength = 0;
                // The first pass collects the blobs and sums their lengths so the result array is
                // allocated once at its exact size.
                while (blobCursor.moveToNext()) {
                    byte[] blob = blobCursor.getBlob(0);
                    chunks.add(blob);
                    totalLength += blob.length;
                }
                byte[] joined = new byte[totalLength];
                int offset = 0;
                // Example: blobs of 3 and 5 bytes fill an 8-byte array, with the second copied at
                // offset 3.
                for (int index = 0; index < chunks.size(); index++) {
                    byte[] chunk = (byte[]) chunks.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }
                return joined;
            case 23:
                Cursor contextCursor = (Cursor) input;
                ArrayList contexts = new ArrayList();
                while (contextCursor.moveToNext()) {
                    // Each row becomes one record built from columns 1, 2 and 3; column 0 is not
                    // read.
                    j_2.a_2 builder = r_2.a();
                    builder.b(contextCursor.getString(1));
                    builder.c(b3.a_2.b(contextCursor.getInt(2)));
                    String extras = contextCursor.getString(3);
                    // A null column stays null instead of being decoded; Base64.DEFAULT is the
                    // standard alphabet.
                    builder.b = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                    contexts.add(builder.a());
                }
                return contexts;
            default:
                // Any kind not listed above, for example 1, treats the input as a crash report.
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
        }
    }

    @Override
    public final Object b(q4.p_2 container) {
        switch (this.kind) {
            case 0:
                // Kind 0 delegates. Every other kind builds a g5.b_2 from all registered g5.d_2
                // entries and a shared g5.c_2 instance.
                return FirebaseInstallationsRegistrar.a(container);
            default:
                Set set = container.d(g5.d_2.class);
                g5.c_2 instance = g5.c_2.b;
                if (instance == null) {
                    synchronized (g5.c_2.class) {
                        // Re-reading inside the lock lets only the first of two racing threads
                        // create the instance.
                        instance = g5.c_2.b;
                        if (instance == null) {
                            instance = new g5.c_2();
                            g5.c_2.b = instance;
                        }
                    }
                }
                return new g5.b_2(set, instance);
        }
    }

    @Override
    public final String d(Context context) {
        switch (this.kind) {
            case 24:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Missing application info yields an empty string instead of a version number.
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            default:
                int sdk = Build.VERSION.SDK_INT;
                // Checks run in the order tv, watch, auto (API 23 and up), embedded (API 26 and
                // up), and the first match wins; a device with both the TV and watch features
                // reports "tv", and one with none reports "".
                return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION) ? "tv" : context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH) ? "watch" : sdk >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ? "auto" : sdk >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED) ? "embedded" : "";
        }
    }

    @Override
    public final Object a_6(Object obj) {
        switch (this.kind) {
            case 1:
                return NendAdInterstitialVideo.g((Throwable) obj);
            default:
                return net.nend.android.p.d_2.e((net.nend.android.i.b_2) obj);
        }
    }

    @Override
    public final void a(Object obj, Object obj2) {
        NendAdNativeVideoLoader.c((String) obj, (Throwable) obj2);
    }

    @Override
    public final com.applovin.exoplayer2.e.Extractor[] createExtractors(Uri uri, Map map) {
        // Every branch makes the same call, passing this instance with the uri and map.
        switch (this.kind) {
            case 8:
                return b0_2.a(this, uri, map);
            case 9:
                return b0_2.a(this, uri, map);
            case 10:
                return b0_2.a(this, uri, map);
            case 11:
                return b0_2.a(this, uri, map);
            case 12:
                return b0_2.a(this, uri, map);
            case 13:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).c();
    }

    @Override
    public final List c(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final com.applovin.exoplayer2.e.Extractor[] createExtractors() {
        // Kinds 8 to 13 each pick a different extractor set; any other kind gets the default set.
        switch (this.kind) {
            case 8:
                return com.applovin.exoplayer2.e.c.b_2.e();
            case 9:
                return com.applovin.exoplayer2.e.f.d_2.e();
            case 10:
                return com.applovin.exoplayer2.e.g.g_2.g();
            case 11:
                return com.applovin.exoplayer2.e.h.c_2.b();
            case 12:
                return ac.e();
            case 13:
                return com.applovin.exoplayer2.e.i.e.b();
            default:
                return com.applovin.exoplayer2.e.j.a_2.d();
        }
    }

    @Override
    public final void e(z4.b_2 event) {
    }

    @Override
    public final com.applovin.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Kinds 5, 15 and 16 choose their own restorer; any other kind uses the default.
        switch (this.kind) {
            case 5:
                return com.applovin.exoplayer2.b.d_2.b(bundle);
            case 15:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
            case 16:
                return com.applovin.exoplayer2.j.c_2.e.b(bundle);
            default:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
        }
    }

    /** Kind 0: the tab titles of the book, tag and payment pages. */
    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        // No kind is checked here, and the position indexes the array directly, so a position past
        // the last title throws.
        tab.setText(tab.view.getResources().getStringArray(norvetec.engelboss.R.array.tab_titles)[position]);
    }

    @Override
    public final void release() {
        e0_2.a();
    }

    @Override
    public final void invoke(Object obj, m_2 flags) {
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) obj, flags);
    }
}
