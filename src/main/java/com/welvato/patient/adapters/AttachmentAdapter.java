/*
 * Shows a list of attachments, each row with its label, upload date, a thumbnail and a delete
 * button. Binding picks a PDF icon or an image thumbnail, the image coming from a local file when
 * one is recorded and otherwise from the remote path through the shared ImageLoader. Tapping a
 * thumbnail opens an image viewer or an external PDF viewer; deleting asks for confirmation, calls
 * the server through UIController and asks the owning fragment to reload. shareAttachments
 * separately sends a share request through the Retrofit service and announces the shared file as a
 * sticky EventBus event.
 */
package com.welvato.patient.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.model.chat_new.Chat;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.API;
import com.welvato.patient.server.APIFactory;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.server.http.ApiInterface;
import com.welvato.patient.ui.activities.ViewImageActivity;
import com.welvato.patient.ui.fragments.AttachmentFragment;
import com.welvato.patient.util.UserSessionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    private List<Attachment> attachments;
    private int rowLayout;
    private Context mContext;
    /**
     * Used only to reload the list after a successful delete.
     */
    private AttachmentFragment frgamentInstance;
    /**
     * The process-wide loader, which has to be initialised by the application before any row
     * binds.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Retrofit service built from the shared client, used only by shareAttachments.
     */
    ApiInterface apiInterface = API.getClient().create(ApiInterface.class);


    public AttachmentAdapter(List<Attachment> attachments, int rowLayout, Context context, AttachmentFragment frgamentInstance) {
        this.attachments = attachments;
        this.rowLayout = rowLayout;
        this.mContext = context;
        this.frgamentInstance = frgamentInstance;

    }

    /**
     * Looks up the row's child views once so binding does not search the layout each time.
     */
    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {


        TextView visitLabel;
        TextView dateView;
        ImageView attachmentThumbNail;
        ImageView deleteAttachmentButton;
        ImageView pdfThumbnail;

        public AttachmentViewHolder(View v) {
            super(v);

            visitLabel = v.findViewById(R.id.vist_attachment_filename);
            dateView = v.findViewById(R.id.date_of_upload);
            attachmentThumbNail = v.findViewById(R.id.attachment_image_thumbnail);
            deleteAttachmentButton = v.findViewById(R.id.delete_attachment_button);
            pdfThumbnail = v.findViewById(R.id.attachment_pdf_thumbnail);

        }
    }


    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates the same row layout; viewType is not used even though getItemViewType
        // gives every row its own type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_list_item, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {
        // Held in finals because the click listeners below run after binding and read these values
        // then.
        final String filePath = attachments.get(position).getFilepath();
        String label = attachments.get(position).getLabel();
        final String filePathLocal = attachments.get(position).getFilepathLocal();
        final String attachID = attachments.get(position).getAid();

        if(attachments.get(position).getLabel() != null) {
            holder.visitLabel.setText(attachments.get(position).getLabel());
        }
        // Dates arrive as yyyy-MM-dd and are shown as day, short month name and year; if parsing
        // fails, the raw string is shown unchanged.
        if(attachments.get(position).getDate() != null)
        {
            String startDate = attachments.get(position).getDate();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM, yyyy");

            try {
                Date parseDate = sdf.parse(startDate);
                startDate = outputFormat.format(parseDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.dateView.setText(startDate);
        }

        // Any path containing the text pdf anywhere, not only as an extension, is treated as a PDF
        // and gets the PDF icon instead of an image.
        if(filePath.contains("pdf")) {
            holder.pdfThumbnail.setVisibility(View.VISIBLE);
            holder.attachmentThumbNail.setVisibility(View.GONE);
        }
        else{
            holder.pdfThumbnail.setVisibility(View.GONE);
            holder.attachmentThumbNail.setVisibility(View.VISIBLE);
            // A local copy takes precedence: it is turned into a file URI that ImageLoader can
            // read, and no failure handler is attached.
            if(filePathLocal != null)
            {
                Uri uri = Uri.fromFile(new File(filePathLocal));
                String uriString = uri.toString();
                imageLoader.displayImage(uriString, holder.attachmentThumbNail);
            }
            else {
                // For the remote path, a failed load sets a download icon as the view's
                // background, behind whatever failure image the loader's default options show.
                imageLoader.displayImage(filePath, holder.attachmentThumbNail, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // setBackground exists from API 16; older versions use the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.attachmentThumbNail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_file_download_black_24dp));

                        } else {
                            holder.attachmentThumbNail.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_file_download_black_24dp));

                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }

        holder.deleteAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted unless the user picks YES; NO only closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle("Delete Attachment");
                alert.setMessage("Are you sure you want to delete the attachment?");
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAttachment(attachID);
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });

        holder.attachmentThumbNail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the remote path, the local path (which may be null) and the attachment id
                // as extras.
                Intent viewImageIntent = new Intent(mContext, ViewImageActivity.class);
                viewImageIntent.putExtra("selected_file_path", filePath);
                viewImageIntent.putExtra("selected_aid",attachID);
                viewImageIntent.putExtra("selected_file_path_local", filePathLocal);
                mContext.startActivity(viewImageIntent);
            }
        });

        holder.pdfThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the remote path to whichever installed app handles ACTION_VIEW for that
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
                mContext.startActivity(intent);

            }
        });


    }

    /**
     * Sends only the attachment id; the progress dialog shown here is dismissed in both the
     * success and the failure branch.
     */
    private void deleteAttachment(String genericAttachmentID) {
        final PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
        patientInfoResponse.genericAttachmentID = genericAttachmentID;
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("Deleting attachment");
        dialog.show();
        UIController.deleteGenericAttachment(mContext, patientInfoResponse, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(PatientInfoResponse response) {
                // The outcome is read from the request object passed to the controller.
                if (patientInfoResponse.success) {
                    // On success the toast shows at once and the fragment reloads 1000 ms later
                    // through a Handler created on the thread that delivers onResult.
                    if (mContext != null)
                        Toast.makeText(mContext, "Attachment deleted", Toast.LENGTH_SHORT).show();
                    // refresh the attachment list after a short delay

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frgamentInstance.refreshFragment();

                        }
                    }, 1000);
                    dialog.dismiss();

                } else {
                    // The error text is taken from the request object as well, not from the
                    // callback's argument.
                    if (mContext != null)
                        Toast.makeText(mContext, patientInfoResponse.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).
                                show();
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return attachments == null ? 0 : attachments.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a recycled holder for
        // the same position.
        return position;
    }


    /**
     * From API 21 the drawable is resolved through AppCompatResources; earlier versions build it
     * with VectorDrawableCompat; any exception is printed and the background left as it was.
     */
    public void setVectorBackground(CircleImageView cxView, int backgroundResourceId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cxView.setBackground(AppCompatResources.getDrawable(mContext, backgroundResourceId));

            } else {
                cxView.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(), backgroundResourceId, null));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON body with the attachment id, share id, role "1" and the app token; a
     * JSONException while building is printed and no request is sent. filepath and label only feed
     * the event posted on response.
     */
    public void shareAttachments(String guid, String shareId, String filepath, String label) {
        try {
            JSONObject payLoad = APIFactory.getJSONObject();
            payLoad.put("attachment_id", guid);
            payLoad.put("share_id", shareId);
            payLoad.put("role", "1");
            payLoad.put("token", new UserSessionUtil().getAppToken(mContext));
            apiInterface.shareAttachment(payLoad).enqueue(new Callback<Chat>() {
                @Override
                public void onResponse(Call<Chat> call, Response<Chat> response) {

                    // The toast needs a body, its data and a true success flag.
                    if(response.body() != null && response.body().getData() != null && response.body().getData().getSuccess()) {
                        Toast.makeText(mContext, "Reports are shared with your doctor", Toast.LENGTH_SHORT).show();
                    }
                    // Posted for every HTTP response, whatever the success flag; being sticky,
                    // subscribers that register later still receive the latest one.
                    EventBus.getDefault().postSticky(new Attachment(filepath,label));
                }

                @Override
                public void onFailure(Call<Chat> call, Throwable t) {
                    // A transport failure is only logged; no toast or event follows.
                    Log.e("ContentValues", t.toString());
                }
            });

        }catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
