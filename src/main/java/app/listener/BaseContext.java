package app.listener;

import ui.CompatActivity;

/** The type under which a screen hands itself on as a context (BaseActivity.context). */
public class BaseContext extends CompatActivity {
    /** Response code of the last billing result. */
    public static int C;
}
