package com.zaltetec.jardimdebolso.prototype;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.BridgeActivity;

/** Intercepts the hardware back button to close overlays in the web UI before exiting. */
public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is always enabled, so the system's default back action never runs. The
        // activity closes only through finish() below.
        getOnBackPressedDispatcher().addCallback(
            this,
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Ask the web layer whether anything is open. The script
                    // returns "home" when the home screen is visible and the panel
                    // is not open; otherwise it dispatches a 'jardim-back' event
                    // for the web UI to handle and returns "handled".
                    String js =
                        "(function(){" +
                        "var h=document.getElementById('home')," +
                        "p=document.getElementById('panel');" +
                        "if(h&&!h.hidden&&!(p&&p.open))return 'home';" +
                        "window.dispatchEvent(new Event('jardim-back'));" +
                        "return 'handled';" +
                        "})()";

                    // The reply arrives asynchronously, after this method has returned.
                    getBridge().getWebView()
                        .evaluateJavascript(
                            js,
                            value -> {
                                // evaluateJavascript returns the result JSON-encoded, so the
                                // string arrives wrapped in quotes. Any other value, including
                                // null, leaves the activity open.
                                if ("\"home\"".equals(value)) {
                                    finish();
                                }
                            }
                        );
                }
            }
        );
    }
}
