// Stands in for the Five ad SDK's full-screen display config.
package com.elvovia.ad.internal.ad.fullscreen;

public class FullscreenConfig {}
