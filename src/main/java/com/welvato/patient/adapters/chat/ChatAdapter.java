/*
 * Shows chat messages as bubbles in a RecyclerView, with each row inflated from one layout given
 * by the caller. For each position, onBindViewHolder hides the row when the message has neither
 * text nor file. Otherwise it aligns the row through setAlignment as sent or received, fills in
 * time and text, and shows a date header only when the day differs from the previous message. It
 * also picks a delivery icon and an image or PDF preview. Clicking the preview opens a viewer or
 * the PDF, and a long press copies the text.
 */
package com.welvato.patient.adapters.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.ui.activities.ViewImageActivity;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.PixelUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * The caller's list itself, not a copy. It may be null, which getItemCount treats as empty.
     */
    private List<Chat_> chats;
    /**
     * Shared loader singleton, used for both local file URIs and remote URLs.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Layout inflated for every row. It must contain every view ChatViewHolder looks up.
     * contentWithBackground, txtInfo and txtMessage must sit inside LinearLayouts and content
     * inside a RelativeLayout, or the casts in setAlignment fail.
     */
    private int rowLayout;
    private Context mContext;

    /**
     * Looks up each row's views once per inflation and applies the typefaces there, so binding
     * does not repeat them: bold for the date, regular for the message and time.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        LinearLayout contentWithBG;
        TextView txtMessage;
        TextView txtInfo;
        TextView dateView;
        ImageView deliverStatusImage;
        FrameLayout chatImageFrame;
        ImageView chatImagePreview;
        CircleImageView chatImageThumbnail;

        public ChatViewHolder(View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtInfo = itemView.findViewById(R.id.txtInfo);
            dateView = itemView.findViewById(R.id.date_view);
            contentWithBG = itemView.findViewById(R.id.contentWithBackground);
            content = itemView.findViewById(R.id.content);
            chatImageFrame = itemView.findViewById(R.id.chat_image_frame);
            chatImagePreview = itemView.findViewById(R.id.chat_image_preview);
            chatImageThumbnail = itemView.findViewById(R.id.chat_image_thumbnail);
            deliverStatusImage = itemView.findViewById(R.id.delivery_status_image);

            // Custom Fonts and Typefaces
            Typeface boldTypeface = Fonts.getInstance(itemView.getContext()).getPtSansBold();
            Typeface typeface = Fonts.getInstance(itemView.getContext()).getOpenSans();

            dateView.setTypeface(boldTypeface);
            txtMessage.setTypeface(typeface);
            txtInfo.setTypeface(typeface);
        }
    }

    public ChatAdapter(List<Chat_> chats, int rowLayout, Context context) {
        this.chats = chats;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    @Override
    public ChatAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ChatViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own view type, so a holder is only reused
        // for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {

        // Sender "1" marks the user's own message. The body must be non-null because isEmpty runs
        // outside the try. A null URL counts as no file, and stored status 1 selects the delivered
        // icon.
        boolean isMe = chats.get(position).getSentBy().equals("1");
        final boolean isMessageEmpty = chats.get(position).getMsgBody().isEmpty();
        final boolean isFileEmpty = chats.get(position).getMsgURL() == null;
        final boolean storedStatus = chats.get(position).getIsStored() == 1;

        // Only a message with an empty body and no URL is collapsed; the else branch makes the
        // hidden views visible again.
        if (isMessageEmpty && isFileEmpty) {
            holder.contentWithBG.setVisibility(View.GONE);
            holder.txtInfo.setVisibility(View.GONE);
            holder.txtMessage.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.contentWithBG.setVisibility(View.VISIBLE);
            holder.txtInfo.setVisibility(View.VISIBLE);
            holder.txtMessage.setVisibility(View.VISIBLE);
            // Any exception below, such as a sent time that is not a number, is printed and skips
            // the rest of the binding for this row.
            try {
                setAlignment(holder, isMe);

                // Sent time is stored in seconds, and multiplying by 1000 gives milliseconds; for
                // example, "90" becomes 90000.
                holder.dateView.setText(WelvaToTimeUtils.getDateAndMonth(Long.parseLong(chats.get(position).getSentTime()) * 1000));
                holder.txtInfo.setText(WelvaToTimeUtils.getTimeOnly(Long.parseLong(chats.get(position).getSentTime()) * 1000));
                holder.txtMessage.setText(chats.get(position).getMsgBody());

                final String filePath = chats.get(position).getMsgURL();
                final String filePathLocal = chats.get(position).getMsgUrlLocal();
                final String serverMessageID = chats.get(position).getServerMessageID();

                // Show the date only when the day differs from the previous message
                long previousSentTime;
                // The first message compares against time 0, the epoch, so it shows its date
                // unless it also falls on that calendar day.
                if (position < 1) {
                    previousSentTime = 0;
                } else {
                    previousSentTime = Long.parseLong(chats.get(position - 1).getSentTime());
                }
                Calendar currentCal = Calendar.getInstance();
                Calendar previousCal = Calendar.getInstance();
                currentCal.setTimeInMillis(Long.parseLong(chats.get(position).getSentTime()) * 1000);
                previousCal.setTimeInMillis(previousSentTime * 1000);
                // Both year and day-of-year must match; day-of-year alone would merge the same
                // date in different years.
                boolean sameDay = currentCal.get(Calendar.YEAR) == previousCal.get(Calendar.YEAR) &&
                        currentCal.get(Calendar.DAY_OF_YEAR) == previousCal.get(Calendar.DAY_OF_YEAR);
                if (sameDay) {
                    holder.dateView.setVisibility(View.GONE);
                } else {
                    holder.dateView.setVisibility(View.VISIBLE);
                }

                // Set the delivery status icon
                if (storedStatus) {
                    WelvaToUtils.setVectorBackground(mContext, holder.deliverStatusImage, R.drawable.message_delivered);
                } else {
                    WelvaToUtils.setVectorBackground(mContext, holder.deliverStatusImage, R.drawable.message_pending);
                }

                // Bind the image
                if (filePathLocal != null && !filePathLocal.isEmpty()) {
                    holder.chatImageFrame.setVisibility(View.VISIBLE);
                    holder.chatImagePreview.setVisibility(View.VISIBLE);
                    if (!filePathLocal.contains("pdf")) {
                        // The local path is turned into a file URI string for the loader.
                        imageLoader.displayImage(Uri.fromFile(new File(filePathLocal)).toString(), holder.chatImagePreview);
                    } else {
                        setVectorBackground(holder.chatImagePreview, R.drawable.pdf_square);
                    }
                } else if (filePath != null && !filePath.isEmpty()) {
                    holder.chatImageFrame.setVisibility(View.VISIBLE);
                    holder.chatImagePreview.setVisibility(View.VISIBLE);
                    if (!filePath.contains("pdf")) {
                        imageLoader.displayImage(filePath, holder.chatImagePreview);
                    } else {
                        setVectorBackground(holder.chatImagePreview, R.drawable.pdf_square);
                    }
                } else {
                    holder.chatImageFrame.setVisibility(View.GONE);
                }

                // Set OnClick on image to go to image preview
                holder.chatImagePreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (filePath != null && filePath.contains("pdf")) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
                            mContext.startActivity(i);
                        } else {
                            Intent imagePreviewIntent = new Intent(mContext, ViewImageActivity.class);
                            imagePreviewIntent.putExtra("selected_date", WelvaToTimeUtils.getDateAndMonth(Long.parseLong(chats.get(position).getSentTime()) * 1000));
                            imagePreviewIntent.putExtra("selected_time", WelvaToTimeUtils.getTimeOnly(Long.parseLong(chats.get(position).getSentTime()) * 1000));
                            imagePreviewIntent.putExtra("selected_file_path", filePath);
                            imagePreviewIntent.putExtra("selected_file_path_local", filePathLocal);
                            imagePreviewIntent.putExtra("selected_server_msg_id", serverMessageID);
                            mContext.startActivity(imagePreviewIntent);
                        }
                    }
                });

                // On long click, copy the message
                holder.contentWithBG.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", holder.txtMessage.getText()));
                        Toast.makeText(mContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return chats == null ? 0 : chats.size();
    }

    /**
     * Lollipop and later use AppCompatResources, while older versions build the vector through
     * VectorDrawableCompat. Any failure is printed and leaves the background unchanged.
     */
    public void setVectorBackground(ImageView view, int resId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setBackground(AppCompatResources.getDrawable(mContext, resId));
            } else {
                view.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(), resId, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAlignment(ChatViewHolder holder, boolean isMe) {
        // Margins are given in dp and converted to pixels: 40 on the side away from the bubble's
        // own edge, and 10 and 5 for the text and time.
        int leftMargin = PixelUtil.dpToPx(mContext, 40);
        int rightMargin = PixelUtil.dpToPx(mContext, 10);
        int smallMargin = PixelUtil.dpToPx(mContext, 5);

        LinearLayout.LayoutParams layoutParamsbg = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTxt = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();


        if (isMe) {
            // Aligning the message itself
            layoutParamsbg.gravity = Gravity.RIGHT;
            layoutParamsbg.setMargins(leftMargin, 0, 0, 0);
            holder.contentWithBG.setLayoutParams(layoutParamsbg);
            holder.contentWithBG.setBackgroundResource(R.drawable.balloon_outgoing_normal);

            // Passing 0 removes the opposite rule; without it the view could carry both left and
            // right rules at once.
            layoutParamsTxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParamsTxt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(layoutParamsTxt);

            // Show the delivery status icon
            holder.deliverStatusImage.setVisibility(View.VISIBLE);

            // Setting the image preview padding
            holder.chatImagePreview.setPadding(0, 5, 0, 0);

            // Aligning time below the message
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layoutparams.gravity = Gravity.RIGHT;
            layoutparams.setMargins(0, 0, smallMargin, 0);
            holder.txtInfo.setLayoutParams(layoutparams);

            // Aligning the message text on right
            if (holder.txtMessage != null) {
                // Indenting the message text
                LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
                layoutparams2.gravity = Gravity.RIGHT;
                layoutparams2.setMargins(smallMargin, 0, rightMargin, 0);
                holder.txtMessage.setLayoutParams(layoutparams2);
            } else {
                holder.contentWithBG.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            // Aligning the message itself
            layoutParamsbg.gravity = Gravity.LEFT;
            layoutParamsbg.setMargins(0, 0, leftMargin, 0);
            holder.contentWithBG.setLayoutParams(layoutParamsbg);
            holder.contentWithBG.setBackgroundResource(R.drawable.balloon_incoming_normal);

            layoutParamsTxt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParamsTxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(layoutParamsTxt);

            // Hide the delivery status icon
            holder.deliverStatusImage.setVisibility(View.INVISIBLE);

            // Aligning the time on the left
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layoutparams.gravity = Gravity.LEFT;
            holder.txtInfo.setLayoutParams(layoutparams);

            // Aligning the message text on the left
            if (holder.txtMessage != null) {
                // Indenting the message text
                LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
                layoutparams2.gravity = Gravity.LEFT;
                // Received text gets 10 dp on both sides, whereas sent text gets 5 on the left and
                // 10 on the right.
                layoutparams2.setMargins(rightMargin, 0, rightMargin, 0);
                holder.txtMessage.setLayoutParams(layoutparams2);
            } else {
                holder.contentWithBG.setBackgroundResource(android.R.color.transparent);
            }
        }
    }
}
