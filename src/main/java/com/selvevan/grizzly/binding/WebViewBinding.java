/*
 * Abstract binding for a layout made of an included toolbar binding, a progress bar and a WebView.
 * It keeps a WebViewModel for subclasses, and the constructor only stores the three references.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.WebViewModel;

public abstract class WebViewBinding extends ViewDataBinding {
    public final ToolbarBinding4 toolbarLayout;
    public final ProgressBar progressBar;
    public final WebView webView;
    protected WebViewModel viewModel;
    protected WebViewBinding(Object obj, View view, int fieldCount, ToolbarBinding4 toolbarBinding, ProgressBar progressBar, WebView webView) {
        super(obj, view, fieldCount);
        this.toolbarLayout = toolbarBinding;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
