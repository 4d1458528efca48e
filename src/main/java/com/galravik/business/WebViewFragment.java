/*
 * Shows a web page inside the app under a toolbar. The page's title and URL come from the fragment
 * arguments "WebViewHeaderName" and "WebUrl". onCreateView sets the toolbar as the activity's
 * action bar and shows a blocking progress dialog. It then binds the WebView and starts the load,
 * and the dialog is dismissed when a page finishes loading. The toolbar's up arrow pops this
 * fragment off the fragment back stack.
 */
package com.galravik.business;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galravik.business.util.TypefaceGlobal;

public class WebViewFragment extends Fragment {
    private WebView webView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflaterGlobal, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflaterGlobal.inflate(R.layout.fragment_web_view, container, false);

        // Toolbar
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Made non-cancelable so the user cannot close it during loading; only onPageFinished
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        TextView tvHeaderName = rootView.findViewById(R.id.tvToolbarTitle);
        tvHeaderName.setText(getArguments().getString("WebViewHeaderName"));
        tvHeaderName.setTypeface(TypefaceGlobal.getInstance(getContext()).getTypefacebold());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // init must run first because webviewData reads the webView field that init assigns.
        init(rootView);
        webviewData(rootView);

        return rootView;
    }

    private void webviewData(View rootView) {
        webView.setVisibility(View.VISIBLE);

        webView.loadUrl(getArguments().getString("WebUrl"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL into the same view and returning true keeps followed links
                // inside this WebView instead of handing them to another app.
                view.loadUrl(url);

                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });

    }


    private void init(View rootView) {
        webView = rootView.findViewById(R.id.webView);
    }

    /**
     * Pops the back stack entry for this fragment and turns off the activity transition animation.
     */
    private void onBackPressed() {
        getFragmentManager().popBackStack();
        getActivity().overridePendingTransition(0, 0);
    }

}
