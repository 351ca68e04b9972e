/*
 * One browser tab: an address bar, a WebView and a home view listing visited pages. Typed text
 * passes through toUrl to open, which sets currentUrl, swaps the home view for the web view and
 * loads the page. The WebViewClient keeps currentUrl and the address bar in step, adds finished
 * pages to history and hands detected media addresses to the FrontFragmentListener. Tab actions
 * are posted on the default EventBus rather than called directly. setListener must be called
 * before the view is used, since the clicks and page callbacks call listener directly.
 */
package com.melletra.videodownloader.hdvideodownloader.mainfrag;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ModelListAdapter;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.AddNewWindowEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.Model;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ModelAdapterListener;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ReportItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.delThisFrag;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.deleteFragEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fragEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.windowEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.zoomEvent;
import com.melletra.videodownloader.hdvideodownloader.utils.Common;
import com.melletra.videodownloader.hdvideodownloader.utils.DmService;
import com.melletra.videodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.melletra.videodownloader.hdvideodownloader.utils.fragConst;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * One tab of the browser: an address field and a WebView, a home view with the pages visited,
 * and the media each page loads handed to the listener.
 */
public class mainFrag extends baseFrag {

    /**
     * Of these callbacks, this class calls onReadyButtonClicked, onReadyListClear and
     * onShowDownloadDialog.
     */
    public interface FrontFragmentListener {
        void onReadyListClear();

        void onReadyButtonClicked();

        void onHideLottieButton();

        void setEditMode(boolean editMode);

        void onGiftAdsButtonClicked();

        void onOpenTab();

        void onShowToastMessage(String msg);

        void onSendReportUrl(ReportItem data);

        /**
         * Called from this class with isMain true, the page address as url and the media address
         * as filename.
         */
        void onShowDownloadDialog(boolean isMain, String url, String filename);
    }

    public View rv_grid_layout;
    public View main_web_layout;
    public WebView webView;
    private EditText addressField;
    private View tabCover;
    private View deleteTab;
    private ModelListAdapter historyAdapter;
    private FrontFragmentListener listener;
    private FavAndHisManager history;
    /**
     * Null stands for the home view, which getWebViewURL reports as "about:blank".
     */
    private String currentUrl;

    public void setListener(FrontFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * The identity hash code as text; deleteFragEvent carries it so the handler can tell which tab
     * to delete.
     */
    public String getFragTag() {
        return String.valueOf(hashCode());
    }

    public String getWebViewURL() {
        return currentUrl == null ? "about:blank" : currentUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        history = new FavAndHisManager(getActivity());
        // Fills only an unset currentUrl, from the "bundel_url" argument the creator must supply.
        if (currentUrl == null && getArguments() != null) {
            currentUrl = getArguments().getString("bundel_url");
        }
        // Registered for the fragment's whole life, not just while visible, so tabs out of view
        // also get zoomEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        rv_grid_layout = view.findViewById(R.id.rv_grid_layout);
        main_web_layout = view.findViewById(R.id.main_web_layout);
        addressField = view.findViewById(R.id.et_address);
        tabCover = view.findViewById(R.id.v_tab_cover);
        deleteTab = view.findViewById(R.id.iv_delete_tab);
        ((TextView) view.findViewById(R.id.tv_tab_count)).setText(String.valueOf(fragConst.fraglist.size()));

        view.findViewById(R.id.tv_tab_count).setOnClickListener(v -> EventBus.getDefault().post(new windowEvent()));
        view.findViewById(R.id.iv_new_tab).setOnClickListener(v -> EventBus.getDefault().post(new AddNewWindowEvent()));
        view.findViewById(R.id.iv_close_tab).setOnClickListener(v -> EventBus.getDefault().post(new delThisFrag()));
        view.findViewById(R.id.iv_ready).setOnClickListener(v -> listener.onReadyButtonClicked());
        deleteTab.setOnClickListener(v -> EventBus.getDefault().post(new deleteFragEvent(getFragTag())));
        tabCover.setOnClickListener(v -> EventBus.getDefault().post(new fragEvent()));
        // Handles both the keyboard's Go action and a hardware Enter key. Blank input is consumed
        // but opens nothing.
        addressField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String text = addressField.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) open(toUrl(text));
                return true;
            }
            return false;
        });

        RecyclerView historyList = view.findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the history as it stands at build time; showHome refreshes its models
        // in place.
        historyAdapter = new ModelListAdapter(getActivity(), null, history.getHistories(), new ModelAdapterListener() {
            @Override
            public void onContactSelected(Model page) {
                open(page.getItemUrl());
            }

            @Override
            public void onLongClick() {
            }
        });
        historyList.setAdapter(historyAdapter);

        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Redirects also pass through here, so currentUrl follows the address actually
                // loading, not just the one typed.
                currentUrl = url;
                addressField.setText(url);
                // For pages under this video address, DmService reports a map of streams on
                // success. Each stream value opens its own download dialog, with this page's url.
                if (url.startsWith("https://www.dailymotion.com/video/")) {
                    new DmService(getActivity(), url, true, new DmService.CompleteListener() {
                        @Override
                        public void onSuccess(HashMap<String, String> videosList, String videoTitle) {
                            for (String stream : videosList.values()) listener.onShowDownloadDialog(true, url, stream);
                        }

                        @Override
                        public void onFailure() {
                        }
                    }).execute();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stores the page title, or the url when the title is null or empty. A page with
                // no title is therefore listed by its address.
                history.addHistory(view.getTitle() == null || view.getTitle().isEmpty() ? url : view.getTitle(), url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Every resource the page loads is checked. Any result other than "novideo" offers
                // a download, tagged with the page's currentUrl and the resource's own address.
                if (!Common.checkAvailableDownload(url).equals("novideo")) {
                    listener.onShowDownloadDialog(true, currentUrl, url);
                }
            }
        });

        // There are three ways to start. No address or "about:blank" shows home. A saved WebView
        // state restores the page and its back list without reloading. Otherwise the address is
        // loaded afresh.
        if (currentUrl == null || currentUrl.equals("about:blank")) {
            showHome();
        } else if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            showPage(currentUrl);
        } else {
            open(currentUrl);
        }
        return view;
    }

    /** the page and its back list stay with the tab while the pager removes and adds it again */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) webView.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the tab the user sees takes the back button. Both onResume and setUserVisibleHint
        // set it, since either can come last.
        if (getUserVisibleHint()) getLMvdActivity().setOnBackPressedListener(this::goBack);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) getLMvdActivity().setOnBackPressedListener(this::goBack);
    }

    public void onEventMainThread(zoomEvent event) {
        // The bus is registered in onCreate, so an event can arrive before onCreateView has bound
        // the views.
        if (tabCover == null) return;
        // zoom true (full screen) hides the cover and the delete button; false (overview) shows
        // them, so a tap selects or deletes the tab.
        tabCover.setVisibility(event.isZoom() ? View.GONE : View.VISIBLE);
        deleteTab.setVisibility(event.isZoom() ? View.GONE : View.VISIBLE);
    }

    public void open(String url) {
        // Set before loading, so getWebViewURL is right even before onPageStarted fires.
        currentUrl = url;
        showPage(url);
        webView.loadUrl(url);
    }

    private void showPage(String url) {
        rv_grid_layout.setVisibility(View.GONE);
        main_web_layout.setVisibility(View.VISIBLE);
        addressField.setText(url);
    }

    private void showHome() {
        currentUrl = null;
        addressField.setText("");
        main_web_layout.setVisibility(View.GONE);
        rv_grid_layout.setVisibility(View.VISIBLE);
        // Refills the very list the adapter holds and then redraws it, so home shows pages visited
        // since the view was built.
        historyAdapter.models.clear();
        historyAdapter.models.addAll(history.getHistories());
        historyAdapter.notifyDataSetChanged();
    }

    /** back goes back in the page's history, then to the home view */
    private void goBack() {
        // At the first page, showHome also clears currentUrl, so getWebViewURL then reports
        // about:blank.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showHome();
            listener.onReadyListClear();
        }
    }

    /** typed text becomes an address, or a Google search, by the rule MainActivity applies to shared text */
    public static String toUrl(String text) {
        // Text that is all letters and digits (Hangul included), or that contains a space, becomes
        // a search. Examples: "cats" gives q=cats, and "cute cats" gives q=cute%20cats. Empty text
        // also matches the first pattern.
        if (text.matches("[0-9|a-z|A-Z|\u3131-\u314e|\u314f-\u3163|\uac00-\ud79d]*") || text.matches(".* .*")) {
            return "http://www.google.com/m?q=" + Uri.encode(text);
        }
        if (text.matches("http.*")) {
            return text;
        }
        if (text.matches(".*\\.(com|net|kr|co|io|tech|org|cn|in|us|me|jp|fr|id|biz|tv|eu|pk)")) {
            return "http://" + text;
        }
        return "http://www.google.com/m?q=" + Uri.encode(text);
    }
}
