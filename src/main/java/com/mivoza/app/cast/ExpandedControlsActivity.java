package com.mivoza.app.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The full-screen cast controller, named by CastOptionsProvider as the expanded controller and as
 * the media notification's target. The framework's activity does all the work.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
