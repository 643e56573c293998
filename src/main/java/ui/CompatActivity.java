package ui;

import androidx.appcompat.app.AppCompatActivity;

/** The app's AppCompat activity root; code that only needs views of a screen takes this type. */
public class CompatActivity extends AppCompatActivity {
}
