/*
 * Looks up the WebView with id web_view under the given root and stores it in the activity's
 * webView field; unbind clears that field and drops the target, so a second unbind throws.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class JsWebviewActivity_ViewBinding implements Unbinder {
  private JsWebviewActivity target;

  public JsWebviewActivity_ViewBinding(JsWebviewActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JsWebviewActivity_ViewBinding(JsWebviewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    JsWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
