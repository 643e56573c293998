/*
 * Builds a layout condition and layout texts with null arguments and checks which fields get
 * defaults and which stay null. Given values replace the defaults.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What a layout condition and a layout text fill in when a setting is missing. */
public class CustomLayoutConditionTest {
  @Test
  public void missingSettingsTakeTheirDefaultsAndGivenOnesStay() {
    // timeRange has no default and stays null, while both conditions fall back to ALWAYS.
    CustomLayoutCondition condition = new CustomLayoutCondition(null, null, null);
    assertNull(condition.timeRange);
    assertEquals(SoundCondition.ALWAYS, condition.soundCondition);
    assertEquals(PlaybackCondition.ALWAYS, condition.playbackCondition);

    // Null gravity becomes CENTER, the two flags become true and false, and text and fontSize stay
    // null.
    CustomLayoutObjectText text = new CustomLayoutObjectText(null, "#ff000000", null, null, null, null, null, null);
    assertEquals(Gravity.CENTER, text.gravity);
    assertTrue(text.isRenderFrame);
    assertFalse(text.tvsHack);
    assertNull(text.text);
    assertNull(text.fontSize);

    // Explicit false and true win over the defaults.
    CustomLayoutObjectText given = new CustomLayoutObjectText("Sale", "#ff000000", null, null, false, true, 12, 4);
    assertFalse(given.isRenderFrame);
    assertTrue(given.tvsHack);
  }
}
