/*
 * Binds each attachment row from the cursor: it sets the label, upload progress and resend/delete
 * tags, then shows either a thumbnail or a download icon, depending on whether
 * getAttachmentFilePath finds an image on disk. Tapping a row that has a file opens the image
 * viewer on that path. Tapping a row without one downloads the image from its URL and writes it to
 * the same cached JPEG path the lookup checks first. It then calls notifyDataSetChanged, so the
 * next bind finds the file and swaps in the viewing listener. The click listeners are shared by
 * all rows and identify their row only through the attachment id stored as the view's tag.
 */
package com.welvato.patient.adapters.emr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;
import com.welvato.patient.adapters.MyCursorAdapter;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.model.emr.VisitLocalAttachment;
import com.welvato.patient.provider.dbhelper.QBDatabaseHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.ui.activities.PatientVisitActivity;
import com.welvato.patient.ui.activities.ViewImageActivity;
import com.welvato.patient.util.BasicImageDownloader;
import com.welvato.patient.util.L;
import com.welvato.patient.util.PixelUtil;
import com.welvato.patient.viewholders.emr.AttachmentViewHolder;

import java.io.File;

public class VisitAttachmentAdapter<VH extends AttachmentViewHolder> extends MyCursorAdapter<VH> {

    public VisitAttachmentAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Shared by every row that has a local file. The tag set in bindView names the attachment, and
     * the path is looked up again at click time, so it can be "" if the file has disappeared since
     * the row was bound.
     */
    private View.OnClickListener viewAttachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String visit_attachment_id = (String) v.getTag();
            VisitLocalAttachment visitAttachment = QBDatabaseHelper.getAttachmentByID(mContext, visit_attachment_id);
            Intent i = new Intent();
            i.setClass(mContext, ViewImageActivity.class);
            i.putExtra(ViewImageActivity.SELECTED_FILE_PATH, getAttachmentFilePath(visit_attachment_id));
            mContext.startActivity(i);
        }
    };

    /**
     * Looks for the image in two places, in order. First is the cached file CHAT_ATTACHMENTS_PATH
     * + id + ".jpeg", which is the name the download writes. Second is the database record's local
     * path, used only if it is non-empty and exists. Otherwise it returns "" rather than null,
     * which bindView reads as "not downloaded". Example: for id "a1" with no cached a1.jpeg, but a
     * record pointing at an existing file, the record's path is returned.
     */
    private String getAttachmentFilePath(String attachmentId) {

        File file = new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH + attachmentId + ".jpeg");
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        VisitLocalAttachment visitAttachment = QBDatabaseHelper.getAttachmentByID(mContext, attachmentId);

        if (visitAttachment != null) {
            String path = visitAttachment.getLocalFilePath();
            if (path != null && !path.isEmpty()) {
                File attachment = new File(path);
                if (attachment.exists()) {
                    return path;
                }
            }

        }
        return "";
    }

    /**
     * The clicked view is the row container, so the progress bar and thumbnail are looked up
     * inside it. The thumbnail is hidden while the progress bar stands in for it during the
     * download.
     */
    private View.OnClickListener downloadAttachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {


            final DonutProgress progressBar = v.findViewById(R.id.attachment_progress_bar);
            final ImageView downloadButton = v.findViewById(R.id.attachment_image_thumbnail);
            progressBar.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);

            final String visit_attachment_id = (String) v.getTag();
            final VisitLocalAttachment visitAttachment = QBDatabaseHelper.getAttachmentByID(mContext, visit_attachment_id);

            // Both the error and completion callbacks restore the thumbnail and hide the progress
            // bar, so the row never stays stuck in the downloading state.
            BasicImageDownloader.OnImageLoaderListener imageLoaderListener = new BasicImageDownloader.OnImageLoaderListener() {
                @Override
                public void onError(BasicImageDownloader.ImageError error) {

                    if (mContext != null) {
                        Toast.makeText(mContext, "Error code " + error.getErrorCode() + ": " +
                                error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    error.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);

                }

                @Override
                public void onProgressChange(int percent) {

                    L.e("percentage " + percent);
                    // The percentage reported by the downloader drives the donut directly.
                    progressBar.setProgress(percent);

                }

                @Override
                public void onComplete(Bitmap result) {
                    progressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    /* save the image to disk */
                    Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;


                    /* don't forget to include the extension into the file name */
                    File imageFile = new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH +
                            visit_attachment_id + ".jpeg");

                    // Saving to this exact path is what makes the later rebind switch the row from
                    // download mode to view mode, because getAttachmentFilePath checks this name
                    // first.
                    BasicImageDownloader.writeToDisk(imageFile,
                            result,
                            new BasicImageDownloader.OnBitmapSaveListener() {
                                @Override
                                public void onBitmapSaved() {
                                    // Rebinding all rows lets bindView pick up the new file,
                                    // decode its thumbnail and attach viewAttachmentClickListener.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                                    if (mContext != null) {
                                        Toast.makeText(mContext, "Error code " + error.getErrorCode() + ": " +
                                                error.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // Rows are refreshed on failure too, so the row is rebuilt
                                    // from whatever is actually on disk.
                                    notifyDataSetChanged();
                                    error.printStackTrace();
                                }
                            }, mFormat, false);

                }
            };

            BasicImageDownloader imageDownloader = new BasicImageDownloader(imageLoaderListener);
            imageDownloader.download(visitAttachment.getFileUrl(), true);

        }
    };

    View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext instanceof PatientVisitActivity) {
                String attachmentLocalId = (String) v.getTag();
            }
        }
    };
    /**
     * Acts only inside PatientVisitActivity. The id is captured from the tag when the button is
     * clicked, and the dialog cannot be dismissed by tapping outside, so only YES or NO closes it.
     */
    View.OnClickListener deleteAttachmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext instanceof PatientVisitActivity) {
                final String visitAttachmentID = (String) v.getTag();

                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                alert.setTitle("Delete Attachment");
                alert.setMessage("Are you sure you want to delete the attachment?");
                alert.setCancelable(false);

                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });


                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteAttachment(visitAttachmentID);
                        dialog.dismiss();
                    }
                });

                alert.show();
            }
        }
    };

    public void deleteAttachment(final String visitAttachmentId) {
        PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Deleting attachment");
        progressDialog.show();
    }


    @Override
    protected void onCursorChanged(Cursor cursor) {

    }

    @Override
    public void newView(final VH holder) {

    }

    @Override
    public void bindView(final VH holder, Cursor cursor, int position) {

        // Builds the model from the row the cursor is currently positioned on.
        VisitLocalAttachment visitAttachment = VisitLocalAttachment.fromCursor(cursor);

        final String attachment_id = visitAttachment.getAttachmentID();
        final String label = visitAttachment.getLabel();

        holder.attachment_label.setText(label);
        // The upload percentage is truncated to an int for the progress bar, for example 42.7
        // becomes 42.
        holder.progressBar.setProgress((int) visitAttachment.getUploadPercentage());

        // Tags carry the attachment id because the resend and delete listeners are shared
        // instances with no other way to know their row.
        holder.resendButton.setTag(attachment_id);
        holder.resendButton.setOnClickListener(resendClickListener);

        holder.delete_attachment_button.setTag(attachment_id);
        holder.delete_attachment_button.setOnClickListener(deleteAttachmentListener);

        // A status of 1003 leaves the resend button as the recycled view last had it. Any other
        // status hides it, and statuses other than 1002 also clear its listener.
        if (visitAttachment.getTransactionStatus() != 1003L) {
            if (visitAttachment.getTransactionStatus() == 1002L) {
                holder.resendButton.setVisibility(View.GONE);
            } else {
                holder.resendButton.setVisibility(View.GONE);
                holder.resendButton.setOnClickListener(null);
            }

        }

        final String attachment_file_path = getAttachmentFilePath(attachment_id);

        // Views are recycled, so visibility is reset on every bind before the file check decides
        // the rest.
        holder.progressBar.setVisibility(View.GONE);
        holder.attachment_image_thumbnail.setVisibility(View.VISIBLE);

        if (attachment_file_path != null && !attachment_file_path.isEmpty()) {
            final File file = new File(attachment_file_path);

            // Decoding runs on a background thread in two passes, so large images don't block
            // scrolling.
            new Thread(new Runnable() {
                public void run() {

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int reqWidth= PixelUtil.dpToPx(mContext, 50);
                    int reqHeight = PixelUtil.dpToPx(mContext,50);
                    // inSampleSize is a power of 2
                    float ratio = Math.min(
                            (float) options.outWidth / reqWidth,
                            (float) options.outHeight / reqHeight);
                    // The sample size doubles until it reaches the smaller width or height ratio.
                    // Example: a 2000x1500 image with a 150 px target gives ratios 13.3 and 10, so
                    // the size runs 1, 2, 4, 8, 16 and decodes at about 125x93. If the bounds pass
                    // fails, outWidth is -1, the ratio is negative, and the size stays 1.
                    int inSampleSize = 1;
                    while (inSampleSize < ratio) {
                        inSampleSize *= 2;
                    }
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    final Bitmap thumbnail = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // The bitmap is handed to the UI thread only when the context is an
                    // AppCompatActivity. Otherwise the decoded thumbnail is dropped.
                    if (mContext instanceof AppCompatActivity) {
                        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // By the time decoding ends, the holder may have been rebound to
                                // another attachment. The tag check stops a stale image from
                                // landing on the wrong row, and both branches below set this tag.
                                if (attachment_id.equals(holder.holder_view_attachment.getTag())) {
                                    holder.attachment_image_thumbnail.setImageBitmap(thumbnail);
                                }
                            }
                        });
                    }
                }
            }).start();

            holder.holder_view_attachment.setTag(attachment_id);
            holder.holder_view_attachment.setOnClickListener(viewAttachmentClickListener);

        } else {
            // The download icon remains until a file exists at one of the looked-up paths.
            holder.attachment_image_thumbnail.setImageResource(R.drawable.ic_file_download_black_24dp);
            holder.holder_view_attachment.setTag(attachment_id);
            holder.holder_view_attachment.setOnClickListener(downloadAttachmentClickListener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type.
        return 1015;
    }
}
