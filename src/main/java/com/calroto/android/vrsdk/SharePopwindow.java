/*
 * Shows the share options as a bottom-anchored dialog: a four-column grid of mini-program entries,
 * an optional trailing copy-link entry, and a cancel button. The caller sets the ShareModel and
 * listener before the first show, because onCreate, which Dialog runs during that first show,
 * builds the adapter from them once; later calls do not reach the grid. Cancel, or a tap an entry
 * completes, dismisses the dialog.
 */
package com.calroto.android.vrsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroto.vr.R;

import java.util.List;

class SharePopwindow extends Dialog {

    RecyclerView rv_share;

    ShareRecycleAdapter adapter;
    private RsVrShareListener shareListener;
    private ShareModel shareModel = null;

    public SharePopwindow(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public SharePopwindow(Context context, int theme) {
        super(context, theme);

    }

    public void setShareModel(ShareModel shareModel) {

        this.shareModel = shareModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cl_popwindow_share);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rv_share = findViewById(R.id.rv_share);
        initRecyclerView();
    }

    void initRecyclerView() {

        List<MiniProgramData> shareList = null;
        // A missing model or list only logs an error; the adapter still gets the model, so a copy
        // entry can appear without any mini-program entries.
        if (shareModel != null && shareModel.getMiniProgram() != null) {
            shareList = shareModel.getMiniProgram();
        } else {
            Log.e("SharePopwindow", "shareModel未传入");
        }

        adapter = new ShareRecycleAdapter(getContext(), shareList, shareModel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_share.setLayoutManager(gridLayoutManager);
        rv_share.setAdapter(adapter);
        // The listener is handed to the adapter here, once; the dismiss callback runs after an
        // entry has handled its click.
        adapter.setShareListener(shareListener);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Window layout is set before super.show(): no decor padding, bottom gravity, full width
        // and content height.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setShareListener(RsVrShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
