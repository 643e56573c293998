// Stands in for the Five ad SDK's ad image.
package com.elvovia.ad.internal.ad;

public class Image {}
