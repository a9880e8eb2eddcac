/*
 * Cursor-backed chat adapter whose own newView, onCursorChanged and bindView bodies are empty, so
 * it adds no per-row binding of its own; what it holds are chat row helpers. Two click listeners
 * read a string from the clicked view's tag: one requeues a failed upload, the other asks for
 * confirmation and then sends a delete request with a progress dialog and a toast. A downloader
 * factory streams an image with progress, saves it as a JPEG under the chat attachments folder and
 * refreshes the list. setAlignment places a bubble on the left or right, and displayAttachment
 * decodes a small thumbnail off the UI thread.
 */
package com.welvato.patient.adapters.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;
import com.welvato.patient.adapters.MyCursorAdapter;
import com.welvato.patient.filehandler.FileHandlingHelper;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.BasicImageDownloader;
import com.welvato.patient.util.L;
import com.welvato.patient.util.PixelUtil;
import com.welvato.patient.viewholders.MessageMyViewHolder;

import java.io.File;

/**
 * Every row reports the same view type, so the base adapter never has to tell message kinds apart
 * by type.
 */
public class MessagesAdapter<T extends MessageMyViewHolder> extends MyCursorAdapter<T> {

    /**
     * Retry listener: the clicked view must contain the upload_failed_attachment_button child and
     * carry a String tag, because the tag is cast without a check.
     */
    private View.OnClickListener uploadAttachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The retry button is hidden before queueing so the same failed item cannot be queued
            // twice by repeated taps.
            view.findViewById(R.id.upload_failed_attachment_button).setVisibility(View.GONE);
            // The tag string is handed to queueGenericFiles along with the flag true; what the
            // queue does with it is decided inside FileHandlingHelper.
            new FileHandlingHelper(mContext).queueGenericFiles(true, (String) view.getTag());
        }
    };

    private View.OnClickListener deleteAttachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is only built when mContext is an activity, because an AlertDialog needs
            // an activity window; any other context makes the tap do nothing.
            if (!(mContext instanceof AppCompatActivity))
                return;
            // The attachment ID travels on the view's tag and is captured as final so the YES
            // handler can still use it after this method returns.
            final String visitAttachmentID = (String) v.getTag();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,
                    R.style.AppCompatAlertDialogStyle);

            // Setting Dialog Title
            alertDialogBuilder.setTitle("Delete Attachment");

            // Setting Dialog Message
            alertDialogBuilder.setMessage("Are you sure you want to delete the attachment?");
            // With cancelable off, back or an outside tap does not close the dialog, so the user
            // must choose NO or YES.
            alertDialogBuilder.setCancelable(false);

            // Setting Negative "NO" Button
            alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Setting Positive "Yes" Button

            alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    ImageView imageView = v.findViewById(R.id.delete_chat_attachment_button);
                    // The confirmed ID goes to deleteAttachment, which shows its own progress
                    // dialog; this confirmation dialog is dismissed right after the request is
                    // started, not after the server replies.
                    deleteAttachment(visitAttachmentID);
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();

        }
    };

    public MessagesAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void newView(T holder) {

    }

    @Override
    protected void onCursorChanged(Cursor newCursor) {

    }

    @Override
    public void bindView(T holder, Cursor cursor, int position) {

    }

    /**
     * Sends the delete request for one attachment and reports the result with a toast; the
     * progress dialog is dismissed on both the success and failure paths so it cannot stay on
     * screen.
     */
    private void deleteAttachment(String genericAttachmentID) {
        // The request object carries only the attachment ID, and the callback reads success and
        // the error text from this same object.
        final PatientInfoResponse response_ = new PatientInfoResponse();
        response_.genericAttachmentID = genericAttachmentID;
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("Deleting attachment");
        dialog.show();
        UIController.deleteGenericAttachment(mContext, response_, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(PatientInfoResponse response) {
                // Both branches check mContext for null before the toast, so a result that arrives
                // after the context is gone still dismisses the dialog without building a toast.
                if (response_.success) {
                    if (mContext != null)
                        Toast.makeText(mContext, "Attachment deleted", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                } else {
                    if (mContext != null)
                        Toast.makeText(mContext, response_.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed constant for every position, so all rows share one view type and one pool of
        // recycled holders.
        return 1013;
    }

    /**
     * Builds a downloader whose listener drives the row's progress ring and download button; on
     * failure the ring is hidden and the button shown again so the user can retry.
     */
    @NonNull
    private BasicImageDownloader getBasicImageDownloader(final DonutProgress progressBar, final ImageView downloadButton, final String attachmentID) {
        return new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                if (mContext != null)
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChange(int percent) {
                // Each progress step is logged as well as shown on the ring, so a long download
                // writes many log lines.
                L.e("percentage " + percent);
                progressBar.setProgress(percent);
            }

            @Override
            public void onComplete(final Bitmap result) {
                // On success the ring and button are reset before the save, so the row looks idle
                // even while the bitmap is still being written.
                progressBar.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                // Save the downloaded bitmap as a JPEG into the chat attachments folder
                Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
                // The file name is the attachment ID plus ".jpeg" inside CHAT_ATTACHMENTS_PATH;
                // the same ID always maps to the same file, so a second download of it targets the
                // same path.
                BasicImageDownloader.writeToDisk(new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH + attachmentID + ".jpeg"), result, new BasicImageDownloader.OnBitmapSaveListener() {
                    @Override
                    public void onBitmapSaved() {
                        // A full refresh rebinds every row, which lets rows showing this
                        // attachment see the new file on disk.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                        if (mContext != null)
                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
                        // The list is refreshed even when saving fails, so rows are rebound in
                        // either case.
                        notifyDataSetChanged();
                        error.printStackTrace();
                    }
                }, mCompressFormat, false);

            }
        });
    }

    /**
     * Lays out one bubble for a recycled holder; every rule and margin that one side sets, the
     * other side clears or replaces, so a holder reused from the opposite side does not keep stale
     * values.
     */
    private void setAlignment(MessageMyViewHolder holder, boolean isMe) {
        // Margins are given in dp and converted to pixels, so bubble spacing stays the same across
        // screen densities.
        int leftSideMargin = PixelUtil.dpToPx(mContext, 40);
        int centerMargin = PixelUtil.dpToPx(mContext, 10);
        int smallSideMargin = PixelUtil.dpToPx(mContext, 5);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
        // When isMe is false the bubble goes to the right with the outgoing balloon and a 40 dp
        // gap on its left; when true it goes to the left with the incoming balloon and the gap on
        // its right.
        if (!isMe) {
            params.gravity = Gravity.RIGHT;
            params.setMargins(leftSideMargin, 0, 0, 0);
            holder.contentWithBG.setLayoutParams(params);
            holder.contentWithBG.setBackgroundResource(R.drawable.balloon_outgoing_normal);

            // Passing 0 removes ALIGN_PARENT_LEFT; without that, a holder last used for the other
            // side would hold both parent-left and parent-right rules at once.
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(contentParams);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            lp.setMargins(0, 0, smallSideMargin , 0);
            holder.txtInfo.setLayoutParams(lp);

            // A null txtMessage marks a non-text row, which gets a transparent background instead
            // of the balloon set just above.
            if (holder.txtMessage != null) {//text chats
                LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
                messageParams.gravity = Gravity.RIGHT;
                messageParams.setMargins(smallSideMargin, 0, centerMargin, 0);
                holder.txtMessage.setLayoutParams(messageParams);
            } else {
                holder.contentWithBG.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            params.gravity = Gravity.LEFT;
            params.setMargins(0, 0, leftSideMargin, 0);
            holder.contentWithBG.setLayoutParams(params);
            holder.contentWithBG.setBackgroundResource(R.drawable.balloon_incoming_normal);

            // This mirror step clears ALIGN_PARENT_RIGHT for the same reason as on the other side.
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(contentParams);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            holder.txtInfo.setLayoutParams(lp);
            if (holder.txtMessage != null) {
                LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
                messageParams.gravity = Gravity.LEFT;
                messageParams.setMargins(centerMargin, 0, centerMargin, 0);
                holder.txtMessage.setLayoutParams(messageParams);
            } else {
                holder.contentWithBG.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Decodes a small thumbnail on a new thread and posts it to the UI thread; a path ending in
     * "pdf" shows the bundled pdf_flat drawable instead of reading the file.
     */
    private void displayAttachment(final MessageMyViewHolder holder, final String attachmentFilePath, final File file) {
        new Thread(new Runnable() {
            // The decoded bitmap is kept in a field of the Runnable so the inner UI-thread
            // Runnable can reach it.
            Bitmap thumbnail;

            @Override
            public void run() {
                // First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try {
                    // The type check looks only at the last three characters, so "report.pdf" uses
                    // the PDF icon; a path shorter than three characters throws here and lands in
                    // the catch below.
                    if (!attachmentFilePath.substring(attachmentFilePath.length() - 3, attachmentFilePath.length()).equals("pdf")) {
                        // This first pass only fills outWidth and outHeight, because
                        // inJustDecodeBounds is true and no pixels are decoded.
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        imageSettings(options);
                        // The second pass decodes real pixels using the sample size and cleared
                        // bounds flag set by imageSettings.
                        thumbnail = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    } else {
                        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_flat, options);
                        imageSettings(options);
                        thumbnail = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_flat, options);
                    }
                    // The thumbnail is only shown when mContext is an activity, since
                    // runOnUiThread needs one; otherwise the decoded bitmap is dropped.
                    if (mContext instanceof AppCompatActivity)
                        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.chat_image_thumbnail.setVisibility(View.VISIBLE);
                                holder.chat_image_thumbnail.setImageBitmap(thumbnail);
                            }
                        });
                } catch (Exception ex) {
                    // Any decode or path error is only printed, so the thumbnail view keeps
                    // whatever it showed before.
                    ex.printStackTrace();
                }
            }

            // Picks a power-of-two sample size from the bounds pass so the decoded image is close
            // to a 50 dp square, then turns off inJustDecodeBounds for the real decode.
            private void imageSettings(BitmapFactory.Options options) {
                int reqWidth = PixelUtil.dpToPx(mContext, 50);
                int reqHeight = PixelUtil.dpToPx(mContext, 50);
                // Calculate inSampleSize
                float height = options.outHeight;
                float width = options.outWidth;
                // Taking the smaller ratio keeps the shorter side at or above the target. Example
                // with 50 dp as 100 px and a 4000 x 3000 image: ratios are 40 and 30, so 30 is
                // used.
                float inSampleSize = Math.min(width / reqWidth, height / reqHeight);

                options.inSampleSize = 1;

                // Doubling continues until the size reaches the ratio: 1, 2, 4, 8, 16, 32 stops at
                // 32 for a ratio of 30, giving about 125 x 93 pixels.
                while (options.inSampleSize < inSampleSize) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
            }
        }).start();
    }

}
