/*
 * Feeds the share grid: one cell per mini-program entry, followed by one copy-link cell when the
 * model has copy data. A mini-program tap goes to the host listener when the entry carries
 * extraData and to WxShareUtils otherwise; a copy tap puts the link on the clipboard. Both report
 * to BridgeUtils and then call the click listener, which the dialog uses to close itself.
 */
package com.calroto.android.vrsdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydetec.common.vr.util.ImageUtils;
import com.calroto.vr.R;

import java.util.List;

class ShareRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private View itemView;
    private List<MiniProgramData> miniprogramModelList;
    private ShareModel shareModel;
    private View.OnClickListener clickListener = null;
    private RsVrShareListener shareListener;


    public ShareRecycleAdapter(Context context, List<MiniProgramData> miniprogramModelList, ShareModel shareModel) {
        this.context = context;
        this.miniprogramModelList = miniprogramModelList;
        this.shareModel = shareModel;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the copy cell with its own layout and holder; every other type gets the
        // mini-program cell.
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.cl_item_copy, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.cl_item_share, parent, false);
            return new MyViewHolder(itemView);
        }
        return new CopyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // The copy cell is always last. With two mini-program entries and copy data, getItemCount
        // is 3, so position 2 is type 1 and positions 0 and 1 are type 0; with a null list and
        // copy data, position 0 is the copy cell.
        if (shareModel != null && shareModel.getCopyData() != null && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            // With a null list there are no mini-program positions, since getItemCount then counts
            // only the copy cell.
            if (miniprogramModelList == null) {
                return;
            }
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.tv_title.setText(miniprogramModelList.get(position).getIconName());

            RequestOptions options = new RequestOptions().transform(new CircleTransform(context));

            String url = miniprogramModelList.get(position).getIconUrl();
            // A non-empty icon URL wins and is loaded circular through Glide; otherwise a
            // non-empty base64 string is decoded to a bitmap, and with neither the image view is
            // left as it is.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).apply(options).into(myHolder.iv_icon);
            } else {
                String base64 = miniprogramModelList.get(position).getIconBase64String();
                if (!TextUtils.isEmpty(base64)) {
                    Bitmap bitmap = ImageUtils.base64ToBitmap(base64);
                    myHolder.iv_icon.setImageBitmap(bitmap);
                }
            }
            myHolder.itemView.setOnClickListener(v -> {
                // Reads the entry at the position captured when the cell was bound.
                MiniProgramData data = miniprogramModelList.get(position);
                BridgeUtils.bridgeShareXcxClicked();
                // Non-empty extraData marks a host-handled item, which goes only to shareListener
                // and does nothing if none is set; otherwise WxShareUtils.shareMiniProgram handles
                // it.
                if (data.isOutSideImpl()) {
                    if (shareListener != null) {
                        shareListener.onShareItemClick(data);
                    }
                } else {
                    WxShareUtils.shareMiniProgram(context, data);
                }
                // Runs after the share so the dialog closes only once the item has been handled.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }
        if (holder instanceof CopyViewHolder) {
            CopyViewHolder myHolder = (CopyViewHolder) holder;
            // Reached only when getItemViewType found copy data, so getCopyData() is non-null
            // here; icon and name are each applied only when non-empty.
            if (!TextUtils.isEmpty(shareModel.getCopyData().getIconUrl())) {
                String iconUrl = shareModel.getCopyData().getIconUrl();
                Glide.with(context).load(iconUrl).into(myHolder.ivCopy);
            }
            if (!TextUtils.isEmpty(shareModel.getCopyData().getIconName())) {
                String iconName = shareModel.getCopyData().getIconName();
                myHolder.tvCopy.setText(iconName);
            }

            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (shareModel == null) {
                        return;
                    }
                    // An empty or missing copy URL shows a toast and returns without calling
                    // clickListener, so the dialog stays open.
                    String url = "";
                    if (shareModel.getCopyData() != null && !TextUtils.isEmpty(shareModel.getCopyData().getUrl())) {
                        url = shareModel.getCopyData().getUrl();
                    }

                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // 将文本内容放到系统剪贴板里。
                        ClipData clipData = ClipData.newPlainText("", url);
                        cm.setPrimaryClip(clipData);
                        Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show();
                        BridgeUtils.bridgeShareCopyClicked();
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Mini-program count, 0 for a null list, plus one when copy data exists; the copy cell's
        // position and getItemViewType both depend on this total.
        int count = miniprogramModelList != null ? miniprogramModelList.size() : 0;
        if (shareModel != null && shareModel.getCopyData() != null) {
            count++;
        }
        return count;

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    static class CopyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCopy;
        TextView tvCopy;

        public CopyViewHolder(View itemView) {
            super(itemView);
            ivCopy = itemView.findViewById(R.id.iv_copy);
            tvCopy = itemView.findViewById(R.id.tv_copy);
        }
    }

    public void setShareListener(RsVrShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
