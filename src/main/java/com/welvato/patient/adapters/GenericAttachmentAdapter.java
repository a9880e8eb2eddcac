/*
 * Binds attachment rows from a database cursor into recycled holders and wires each row's controls
 * to view, download, resend, delete and share actions. bindView picks one of four row states from
 * whether a non-empty local file exists and from the stored transaction status. Listeners carry
 * the attachment ID in the view tag and re-read the record through QBDatabaseHelper when clicked,
 * rather than keeping cursor data. getAttachmentFilePath maps an ID to a file path, and the
 * downloader writes to that same jpeg path, so the rebind after notifyDataSetChanged finds the
 * file. Confirmation and warning dialogs come from the inner AlertUtil class.
 */
package com.welvato.patient.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.model.DoctorSubscriptionLocal;
import com.welvato.patient.model.emr.GenericLocalAttachment;
import com.welvato.patient.provider.dbhelper.QBDatabaseHelper;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.OpenServerFileAsync;
import com.welvato.patient.ui.activities.AttachmentActivity;
import com.welvato.patient.ui.activities.ViewImageActivity;
import com.welvato.patient.util.BasicImageDownloader;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.PixelUtil;
import com.welvato.patient.viewholders.GenericAttachmentHolder;

import java.io.File;

import org.json.JSONObject;

/**
 * Generic in the holder type so subclasses can bind richer holders, as long as they extend
 * GenericAttachmentHolder, whose views every listener here relies on.
 */
public class GenericAttachmentAdapter<VH extends GenericAttachmentHolder> extends MyCursorAdapter<VH> {

	/**
	 * Passes the cursor straight to MyCursorAdapter, which positions it before each bindView call.
	 */
	public GenericAttachmentAdapter(Context ctx, Cursor c) {
		super(ctx, c);
	}

	/**
	 * Fills one row from the current cursor row; because holders are reused, every listener, tag
	 * and visibility that a branch below may set is first reset to a neutral value.
	 */
	@Override
	public void bindView(final VH holder, Cursor cursor, int position) {
		// Builds the model from the cursor's current position, so the cursor must already be moved
		// to this row.
		GenericLocalAttachment genericLocalAttachment = GenericLocalAttachment.fromCursor(cursor);
		holder.show_uploading_progress.setVisibility(View.GONE);
		holder.resendButton.setVisibility(View.GONE);
		// Clears the keyed tag that displayAttachment uses to match a finished decode to its
		// holder; without this, a decode started for an earlier row could still be applied here.
		holder.attachment_image_thumbnail.setTag(R.id.attachment_image_thumbnail, null);
		holder.image_container.setOnClickListener(null);
		holder.attachment_title.setOnClickListener(null);
		holder.upload.setOnClickListener(null);
		holder.attachment_label.setOnClickListener(null);

		// This ID is the key every listener reads back from its view tag to look the attachment up
		// again.
		final String attachmentID = genericLocalAttachment.getAttachmentID();
		holder.attachment_label.setText(genericLocalAttachment.getLabel());
		// Hides the title row when the category is blank or only whitespace; getCategory is
		// assumed non-null here.
		if (genericLocalAttachment.getCategory().trim().length() != 0) {
			holder.attachment_title.setVisibility(View.VISIBLE);
			holder.attachment_title.setText(genericLocalAttachment.getCategory());
		} else {
			holder.attachment_title.setVisibility(View.GONE);
		}

		holder.upload.setText(WelvaToTimeUtils.getDateAndMonthAndYear(genericLocalAttachment.getDateOfUpload()));

		// The stored upload percentage is a floating value truncated to int, so 42.9 shows as 42.
		holder.progressBar.setProgress((int) genericLocalAttachment.getUploadPercentage());

		// Delete, share-with-doctor and share listeners are shared fields, so the ID in the tag is
		// the only way each click knows its row.
		holder.delete_attachment_button.setTag(attachmentID);
		holder.delete_attachment_button.setOnClickListener(deleteAttachmentListener);

		holder.shareWithDoc.setTag(attachmentID);
		holder.shareWithDoc.setOnClickListener(shareWithDocListener);

		holder.shareAttachment.setTag(attachmentID);
		holder.shareAttachment.setOnClickListener(shareAttachmentListener);

		// A new listener is built per bind so the popup anchors to this holder's moreOptions view;
		// only the menu item with id one does anything, by calling shareDoc.
		holder.moreOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(mContext, holder.moreOptions);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.popup_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.one:
								shareDoc(attachmentID);
								break;
						}
						return true;
					}
				});
				popup.show();
			}
		});

		// The path is resolved before the state checks because the first branch needs the file
		// itself; for an attachment with no local file it is a predicted download path.
		String attachmentFilePath = getAttachmentFilePath(attachmentID);
		holder.progressBar.setVisibility(View.GONE);

		// attachmentFile stays null only when no path came back, which the first condition also
		// guards against.
		File attachmentFile;
		if(attachmentFilePath != null)
				attachmentFile = new File(attachmentFilePath);
			else
				attachmentFile = null;

		// Shown as a viewable thumbnail only if the file exists, has at least one byte and the
		// transaction status is 0; a zero-length file falls through to the other branches.
		if(attachmentFilePath != null && !attachmentFilePath.isEmpty() &&
				attachmentFile!= null && attachmentFile.exists() && attachmentFile.length() > 0 && genericLocalAttachment.getTransactionStatus() == 0){
			holder.attachment_image_thumbnail.setVisibility(View.VISIBLE);
			holder.attachment_image_thumbnail.setTag(attachmentID);
			holder.attachment_image_thumbnail.setOnClickListener(viewAttachmentClickListener);
			displayAttachment(holder, attachmentFilePath, attachmentFile);
		}
		else if(genericLocalAttachment.getTransactionStatus() == NetworkRequestLoader.TRANSACTION_STATUS_PROCESSING){
			// image is in upload mode
			holder.show_uploading_progress.setVisibility(View.VISIBLE);
			// In the processing state the thumbnail stays clickable and the resend button is
			// offered as well.
			holder.attachment_image_thumbnail.setVisibility(View.VISIBLE);
			holder.attachment_image_thumbnail.setTag(attachmentID);
			holder.attachment_image_thumbnail.setOnClickListener(viewAttachmentClickListener);

			holder.resendButton.setVisibility(View.VISIBLE);
			holder.resendButton.setTag(attachmentID);
			holder.resendButton.setOnClickListener(resendAttachment);
			displayAttachment(holder, attachmentFilePath, attachmentFile);
		}
		else if(genericLocalAttachment.getTransactionStatus() == NetworkRequestLoader.TRANSACTION_FAILED){
			holder.show_uploading_progress.setVisibility(View.GONE);
			holder.attachment_image_thumbnail.setTag(attachmentID);
			holder.attachment_image_thumbnail.setVisibility(View.VISIBLE);
			holder.attachment_image_thumbnail.setOnClickListener(null);

			holder.resendButton.setVisibility(View.VISIBLE);
			holder.resendButton.setTag(attachmentID);
			holder.resendButton.setOnClickListener(resendAttachment);
			displayAttachment(holder, attachmentFilePath, attachmentFile);
		}
		else {
			// image is not downloaded
			holder.resendButton.setVisibility(View.GONE);
			// Remaining case: no usable local file and no processing or failed status, so the row
			// offers a download instead of a preview.
			holder.attachment_image_thumbnail.setVisibility(View.VISIBLE);
			holder.attachment_image_thumbnail.setImageResource(R.drawable.ic_file_download_black_24dp);
			// The download listener reads the ID from the container tag and finds the progress bar
			// and thumbnail inside the container, so it must be given the container view.
			holder.image_container.setTag(attachmentID);
			holder.image_container.setOnClickListener(downloadAttachmentClickListener);
			// Title, date and label clicks forward to the download listener with the container as
			// its view, so every tap target in the row starts the same download.
			View.OnClickListener containerClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadAttachmentClickListener.onClick(holder.image_container);
				}
			};
			holder.attachment_title.setOnClickListener(containerClick);
			holder.upload.setOnClickListener(containerClick);
			holder.attachment_label.setOnClickListener(containerClick);
		}

		// Compares the cursor position with the last adapter index to decide bottom padding.
		boolean isLast = cursor.getPosition() == getItemCount() - 1;
		if (!isLast) {
			holder.padding_bottom.setVisibility(View.GONE);
		} else {
			holder.padding_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Resend is handled only when the adapter sits in an AttachmentActivity; the button hides
	 * itself before asking the activity to upload again.
	 */
	private View.OnClickListener resendAttachment = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			if(mContext instanceof AttachmentActivity) {
				// Searches for the failed-upload button inside the clicked view, which is the
				// resend button itself, so this finds that view only if its id matches.
				view.findViewById(R.id.upload_failed_attachment_button).setVisibility(View.GONE);
				String genericLocalAttachmentID = (String) view.getTag();
				((AttachmentActivity) mContext).resendAttachment(genericLocalAttachmentID);
			}
		}
	};

	/**
	 * Opens a stored attachment: paths containing jpeg go to the in-app image viewer and paths
	 * containing pdf go to any app that handles ACTION_VIEW for PDFs.
	 */
	private View.OnClickListener viewAttachmentClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			try{
				String attachmentID = (String) v.getTag();
				// The path is looked up again instead of reading the thumbnail's keyed tag, so it
				// reflects the current database state.
				String attachmentFilePath = getAttachmentFilePath(attachmentID);
				File attachmentFile=null;
				if(attachmentFilePath != null)
					attachmentFile = new File(attachmentFilePath);

				// A path containing neither jpeg nor pdf does nothing; the toast shows only when
				// no path came back at all.
				if (attachmentFilePath != null) {
					// Uses contains rather than the extension, so a directory or ID holding jpeg
					// would also match this branch.
					if (attachmentFilePath.contains("jpeg")) {
						Intent intent = new Intent();
						intent.setClass(mContext, ViewImageActivity.class);
						intent.putExtra("SELECTED_FILE_PATH", attachmentFilePath);
						mContext.startActivity(intent);
					} else if (attachmentFilePath.contains("pdf")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(attachmentFile), "application/pdf");
						try {
							mContext.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(mContext, "You do not have any PDF viewer. Please install.", Toast.LENGTH_LONG).show();
						}
					}
				} else{
					Toast.makeText(mContext, "Unsupported file exetension", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * Starts fetching a not-yet-downloaded attachment, showing the donut progress in place of the
	 * thumbnail.
	 */
	private View.OnClickListener downloadAttachmentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The view passed in must be the row's image container, since both child views are
			// found inside it.
			DonutProgress progress_bar = ((DonutProgress) view.findViewById(R.id.attachment_progress_bar));
			ImageView thumbnail = view.findViewById(R.id.attachment_image_thumbnail);
			progress_bar.setVisibility(View.VISIBLE);
			thumbnail.setVisibility(View.GONE);

			final String genericAttachmentID = (String) view.getTag();
			// If the lookup returns null, the getFileUrl call below throws and the catch only logs
			// it.
			GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericAttachmentID);
			BasicImageDownloader currentDownload = getBasicImageDownloader(genericAttachmentID);

			try {

				// A valid URL is fetched as a bitmap and saved as jpeg by the downloader's
				// onComplete; otherwise a blob key is opened through OpenServerFileAsync, which is
				// given the progress bar and the target path.
				if (genericLocalAttachment.getFileUrl() != null && !genericLocalAttachment.getFileUrl().isEmpty() &&
						URLUtil.isValidUrl(genericLocalAttachment.getFileUrl())) {

					currentDownload.download(genericLocalAttachment.getFileUrl(), true);

				} else if (genericLocalAttachment.getBlobKey() != null && !genericLocalAttachment.getBlobKey().isEmpty()) {

					// The target path comes from getAttachmentFilePath, which picks the pdf
					// extension when only a blob key exists.
					new OpenServerFileAsync(mContext, progress_bar).execute(genericLocalAttachment.getBlobKey(),
							getAttachmentFilePath(genericAttachmentID));

				} else {
					// Neither a URL nor a blob key means nothing can be fetched, so the user is
					// told to delete and attach again.
					Toast.makeText(mContext, "File wasn't uploaded properly. Please delete and attach again.", Toast.LENGTH_SHORT).show();
				}

			} catch(Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * Deletion asks for confirmation first; the dialog is shown only when mContext is an
	 * AppCompatActivity.
	 */
	private View.OnClickListener deleteAttachmentListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mContext instanceof AppCompatActivity) {
				String genericLocalAttachmentID = (String) view.getTag();
				// Uses the no-argument AlertUtil because deleteAlert receives the ID directly.
				AlertUtil obj = new AlertUtil();
				obj.deleteAlert(genericLocalAttachmentID);
			}
		}
	};

	/**
	 * Chooses one of three outcomes from the attachment's state; this has the same logic as
	 * shareDoc, used from the row button instead of the popup menu.
	 */
	private View.OnClickListener shareWithDocListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try{
				String genericAttachmentID = (String) view.getTag();

				GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericAttachmentID);
				// The path always yields a File object, so the null test below never decides the
				// branch; existence and length do.
				File attachmentFile = new File(getAttachmentFilePath(genericLocalAttachment.getAttachmentID()));
				// Upload state is checked before the file: status 1 or the failed status prompts
				// an upload even when the file is present.
				if(genericLocalAttachment.getTransactionStatus() == 1 || genericLocalAttachment.getTransactionStatus() == NetworkRequestLoader.TRANSACTION_FAILED){
					new AlertUtil(genericLocalAttachment).uploadAlert();
				} else if (attachmentFile == null || !attachmentFile.exists() || attachmentFile.length() <=0){
					new AlertUtil(genericLocalAttachment).downloadAlert();
				} else {

					new AlertUtil(genericLocalAttachment).shareWithDoctor();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * Popup-menu form of shareWithDocListener, taking the ID directly; any exception, including a
	 * null record, is logged and dropped.
	 */
	public void shareDoc (String attachmentID){
		try{
			String genericAttachmentID = attachmentID;
			GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericAttachmentID);
			File attachmentFile = new File(getAttachmentFilePath(genericLocalAttachment.getAttachmentID()));

			if(genericLocalAttachment.getTransactionStatus() == 1 || genericLocalAttachment.getTransactionStatus() == NetworkRequestLoader.TRANSACTION_FAILED){
				new AlertUtil(genericLocalAttachment).uploadAlert();
			} else if (attachmentFile == null || !attachmentFile.exists() || attachmentFile.length() <=0){
				new AlertUtil(genericLocalAttachment).downloadAlert();
			} else {

				new AlertUtil(genericLocalAttachment).shareWithDoctor();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shares the attachment through an external app, after the same upload and download checks as
	 * sharing with a doctor.
	 */
	private View.OnClickListener shareAttachmentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String genericAttachmentID = (String) v.getTag();
			try {
				GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericAttachmentID);
				File attachmentFile = new File(getAttachmentFilePath(genericAttachmentID));
				if(genericLocalAttachment.getTransactionStatus() == 1 || genericLocalAttachment.getTransactionStatus() == NetworkRequestLoader.TRANSACTION_FAILED){
					new AlertUtil(genericLocalAttachment).uploadAlert();
				} else if(attachmentFile == null || !attachmentFile.exists() || attachmentFile.length() <=0){
					new AlertUtil(genericLocalAttachment).downloadAlert();
				} else {
					// The file is sent with a fixed promotional text as the message body.
					String message = "Shared from WelvaTo app:https://goo.gl/32dKRN";
					shareViaWhatsApp(message, attachmentFile);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * Callable form of shareAttachmentListener for an ID obtained elsewhere; the early returns end
	 * the method once a dialog is shown.
	 */
	public void shareAttachment (String attachmentID){
		try {
			String genericAttachmentID = attachmentID;
			GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericAttachmentID);
			File attachmentFile = new File(getAttachmentFilePath(genericAttachmentID));
			if(genericLocalAttachment.getTransactionStatus() == 1 || genericLocalAttachment.getTransactionStatus() == NetworkRequestLoader.TRANSACTION_FAILED){
				new AlertUtil(genericLocalAttachment).uploadAlert();
				return;
			} else if(attachmentFile == null || !attachmentFile.exists() || attachmentFile.length() <=0){
				new AlertUtil(genericLocalAttachment).downloadAlert();
				return;
			} else {
				String message = "Shared from WelvaTo app:https://goo.gl/32dKRN";
				shareViaWhatsApp(message, attachmentFile);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Resolves where an attachment's file lives: its recorded local path if that file exists,
	 * otherwise a path under CHAT_ATTACHMENTS_PATH named by the ID, with an extension inferred
	 * from how the attachment is stored.
	 */
	private String getAttachmentFilePath(String genericAttachmentID) {
		// Returned unchanged if the lookup below throws.
		String attachmentFilePath = " ";
		try {
			GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericAttachmentID);

			// The local path wins only if the file is on disk; a recorded but deleted file falls
			// through to the predicted download path.
			if(genericLocalAttachment != null){
				String localFilePath = genericLocalAttachment.getLocalFilePath();
				if(localFilePath != null && !localFilePath.isEmpty()) {
					File localFile = new File(localFilePath);
					if (localFile.exists()) {
						L.d("returning local file: " + localFilePath);
						return localFilePath;
					}
				}
			}

			// A valid URL implies a jpeg image and a blob key alone implies a PDF; for ID 17 with
			// only a blob key the result is CHAT_ATTACHMENTS_PATH plus 17.pdf.
			String mime = "";
			if (genericLocalAttachment.getFileUrl() != null && !genericLocalAttachment.getFileUrl().isEmpty() &&
					URLUtil.isValidUrl(genericLocalAttachment.getFileUrl())) {
				mime = "image/jpeg";
			} else if (genericLocalAttachment.getBlobKey() != null && !genericLocalAttachment.getBlobKey().isEmpty()) {
				mime = "application/pdf";
			}

			// Any case without a blob-key-only match, including neither source, gets the jpeg
			// extension, matching where the downloader saves bitmaps.
			if (mime.equals("application/pdf")) {
				attachmentFilePath = ImagePickHelperNew.CHAT_ATTACHMENTS_PATH + genericAttachmentID + ".pdf";
			} else
				attachmentFilePath = ImagePickHelperNew.CHAT_ATTACHMENTS_PATH + genericAttachmentID + ".jpeg";

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		L.d("Returning file name: " + attachmentFilePath);
		return attachmentFilePath;
	}

	/**
	 * Returns the same view type for every position, so all rows share one holder type.
	 */
	@Override
	public int getItemViewType(int position) {
		return 1024;
	}

	/**
	 * No per-view setup is needed; bindView sets everything on each bind.
	 */
	@Override
	public void newView(VH vh) {
	}

	/**
	 * Nothing is cached from the cursor, so a cursor swap needs no extra work here.
	 */
	@Override
	protected void onCursorChanged(Cursor mCursor) {
	}

	/**
	 * Builds one dialog per instance; the builder is tied to mContext, so the adapter must be
	 * created with an activity context for show to work.
	 */
	private class AlertUtil {
		AlertDialog.Builder builder;
		private GenericLocalAttachment localAttachment = null;

		/**
		 * Used for deletion, where no attachment record is needed.
		 */
		AlertUtil() {
			builder = new AlertDialog.Builder(mContext);
		}

		/**
		 * Keeps the attachment whose ID the upload, download and share dialogs act on.
		 */
		AlertUtil(GenericLocalAttachment temp) {
			localAttachment = temp;
			builder = new AlertDialog.Builder(mContext);
		}

		/**
		 * Precondition: the positive button casts mContext to AttachmentActivity, so this dialog
		 * expects to be used from that activity.
		 */
		void uploadAlert() {
			builder.setTitle("Please upload the image before sharing it");
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// Upload re-sends the stored attachment through the activity, the same path as the
			// resend button.
			builder.setPositiveButton("Upload", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((AttachmentActivity) mContext).resendAttachment(localAttachment.getAttachmentID());
					dialog.dismiss();
				}
			});
			builder.show();
		}

		/**
		 * Offers to fetch the file first, since sharing needs a non-empty local file.
		 */
		void downloadAlert() {
			builder.setTitle("Please download the image before sharing it");
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// downloadImage reuses the URL-or-blob-key choice of the download listener,
					// but without a progress view.
					downloadImage(localAttachment.getAttachmentID());
					dialog.dismiss();
				}
			});
			builder.show();
		}

		/**
		 * Filled from the subscription's JSON metadata each time shareWithDoctor runs; only the
		 * name is used below.
		 */
		private Integer doctorQID;
		private String doctorName;

		/**
		 * Needs both an active doctor subscription and an attachment; a missing subscription is
		 * reported before a missing attachment.
		 */
		void shareWithDoctor() {
			// Loads the subscription through the database helper with only the context, without
			// passing any subscription ID.
			DoctorSubscriptionLocal doctorSubscriptionLocal = QBDatabaseHelper.getDoctorSubscriptionsByID(mContext);
			if (doctorSubscriptionLocal == null || localAttachment == null) {
				if (doctorSubscriptionLocal == null) {
					Toast.makeText(mContext, "Subscription is not active", Toast.LENGTH_SHORT).show();
				} else if (localAttachment == null) {
					Toast.makeText(mContext, "No such attachment exists", Toast.LENGTH_SHORT).show();
				}
				return;
			}

			try {
				// Parse failures are only logged, so the fields keep whatever they held before.
				JSONObject json = new JSONObject(doctorSubscriptionLocal.getJsonMetaData());
				doctorQID = json.getInt("qid");
				doctorName = json.getString("name");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// 3 and 5 are the subscription states that allow sharing
			if (doctorSubscriptionLocal.getSubscriptionStatus() != 3 &&
					doctorSubscriptionLocal.getSubscriptionStatus() != 5) {

				// Any status other than 3 or 5 gets a modal notice that cannot be dismissed by
				// tapping outside.
				builder.setTitle("No Active Subscription");
				builder.setIcon(R.drawable.ic_warning);
				builder.setMessage("You do not have active subscription. " +
						"Hence, you can not share it with your doctor.");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			} else {
				// The message uses doctorName from the metadata parsed above.
				builder.setMessage("You can share this attachment with " + doctorName + " via chat");
				builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				// The share button has an empty handler, so the dialog only closes when it is
				// pressed.
				builder.setPositiveButton("Share Via Chat", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		}

		/**
		 * Marked not cancelable so the user must answer YES or NO; only YES starts the server
		 * delete.
		 */
		void deleteAlert(final String genericLocalAttachmentID) {
			builder.setTitle("Delete Attachment");
			builder.setMessage("Are you sure you want to delete the attachment?");
			builder.setCancelable(false);
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteAttachment(genericLocalAttachmentID);
					dialog.dismiss();
				}
			});
			builder.show();
		}

	}

	/**
	 * Shows a progress dialog, asks UIController to delete the attachment by ID, and dismisses the
	 * dialog on either outcome.
	 */
	private void deleteAttachment(String genericLocalAttachmentID) {
		final PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
		patientInfoResponse.genericAttachmentID = genericLocalAttachmentID;
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setMessage("Deleting attachment");
		dialog.show();
		// The request object carries only the attachment ID; the callback reports success or an
		// error message by toast.
		UIController.deleteGenericAttachment(mContext, patientInfoResponse, new IResultListener<PatientInfoResponse>() {
			@Override
			public void onResult(final PatientInfoResponse response) {
				// Reads the success flag from the request object created above, not from the
				// callback argument.
				if (patientInfoResponse.success) {
					if(mContext !=null) {
						Toast.makeText(mContext, "Attachment deleted", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				} else {
					if(mContext!= null) {
						Toast.makeText(mContext, patientInfoResponse.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Sends the file with a text message to one app package; if that app is missing,
	 * ActivityNotFoundException becomes a toast.
	 */
	private void shareViaWhatsApp(String message, File file) {
		Uri pdfUri = Uri.fromFile(file);
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setPackage("com.whatsapp");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
		// The MIME type follows the file name: a name ending in .pdf is sent as application/pdf,
		// anything else as image/jpeg.
		sendIntent.setType(file.getName().endsWith(".pdf") ? "application/pdf" : "image/jpeg");
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			mContext.startActivity(sendIntent);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(mContext, "Please install WhatsApp to share this file",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same source choice as downloadAttachmentClickListener, started from the download dialog; a
	 * null record throws into the catch.
	 */
	private void downloadImage(String genericLocalAttachmentID) {
		GenericLocalAttachment genericLocalAttachment = QBDatabaseHelper.getGenericAttachmentByID(mContext, genericLocalAttachmentID);
		final BasicImageDownloader currentDownload = getBasicImageDownloader(genericLocalAttachmentID);
		try {
			if(genericLocalAttachment.getFileUrl() != null && !genericLocalAttachment.getFileUrl().isEmpty() &&
					URLUtil.isValidUrl(genericLocalAttachment.getFileUrl())){

				currentDownload.download(genericLocalAttachment.getFileUrl(), true);

			} else if(genericLocalAttachment.getBlobKey() != null && !genericLocalAttachment.getBlobKey().isEmpty()) {
				new OpenServerFileAsync(mContext).execute(genericLocalAttachment.getBlobKey(),
						getAttachmentFilePath(genericLocalAttachmentID));
			} else {
				Toast.makeText(mContext, "File wasn't uploaded properly. Please delete and attach again.", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh downloader per request whose listener knows the attachment ID, so the saved
	 * bitmap lands at the jpeg path getAttachmentFilePath predicts for URL-backed attachments.
	 */
	@NonNull
	private BasicImageDownloader getBasicImageDownloader(final String genericLocalAttachmentID) {
		return new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
			@Override
			public void onError(BasicImageDownloader.ImageError error) {
				if(mContext != null){
					Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
				}
				error.printStackTrace();
			}

			@Override
			public void onProgressChange(int percent) {
				L.e("percentage " + percent);
			}

			@Override
			public void onComplete(Bitmap result) {
				// Downloaded images are always stored as JPEG, matching the jpeg extension used
				// for the file name.
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				BasicImageDownloader.writeToDisk(new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH + genericLocalAttachmentID + ".jpeg"), result,
						new BasicImageDownloader.OnBitmapSaveListener() {
							@Override
							public void onBitmapSaved() {
								// Rebinding lets bindView see the new file and switch the row from
								// download to preview.
								notifyDataSetChanged();
							}

							@Override
							public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
								if(mContext != null) {
									Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
								}
								notifyDataSetChanged();
								error.printStackTrace();
							}
						}, format, false);
			}
		});
	}

	/**
	 * Decodes a small thumbnail off the UI thread, then posts it back only if the holder still
	 * expects the same path.
	 */
	private void displayAttachment(final GenericAttachmentHolder holder, final String attachmentFilePath, final File attachmentFile){
		// Records which path this holder is waiting for; bindView clears this tag, and a later
		// bind stores a new path, so stale results are skipped.
		holder.attachment_image_thumbnail.setTag(R.id.attachment_image_thumbnail, attachmentFilePath);
		// A raw thread per bind with no cancellation; the tag check below keeps late results off
		// recycled rows.
		new Thread(new Runnable() {
			public Bitmap thumbnail;
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				try {
					// The last three characters decide the type; a path shorter than three
					// characters throws inside substring and is caught below.
					if(!attachmentFilePath.substring(attachmentFilePath.length()-3, attachmentFilePath.length()).equals("pdf")) {
						BitmapFactory.decodeFile(attachmentFile.getAbsolutePath(), options);
						imageSettings(options);
						thumbnail = BitmapFactory.decodeFile(attachmentFile.getAbsolutePath(), options);
					} else {
						BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_flat, options);
						imageSettings(options);
						thumbnail = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_flat, options);
					}

					// Results are posted only when the context is an activity; otherwise the
					// decoded bitmap is dropped.
					if(mContext instanceof AppCompatActivity) {
						((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Compares the path with the holder's keyed tag on the UI thread,
								// so a holder rebound to another row keeps its own image.
								if (attachmentFilePath.equals(holder.attachment_image_thumbnail.getTag(R.id.attachment_image_thumbnail)))
									holder.attachment_image_thumbnail.setImageBitmap(thumbnail);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}}

			// Chooses a power-of-two sample size from the bounds decoded first; for a 2000 by 1600
			// image and a 50 dp target of 150 px, scale is min(13.3, 10.7) = 10.7 and the loop
			// goes 1, 2, 4, 8, 16.
			private void imageSettings(BitmapFactory.Options options) {
				int targetWidth = PixelUtil.dpToPx(mContext, 50);
				int targetHeight = PixelUtil.dpToPx(mContext, 50);
				float bitmapWidth = options.outWidth;
				float bitmapHeight = options.outHeight;
				float scale = Math.min(bitmapWidth / targetWidth, bitmapHeight / targetHeight);
				// Doubling keeps the size a power of two; with 16 the 2000 by 1600 image decodes
				// at 125 by 100.
				int inSampleSize = 1;
				while (inSampleSize < scale)
					inSampleSize *= 2;

				// Clearing inJustDecodeBounds makes the second decode produce pixels instead of
				// only reading dimensions.
				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false;
			}
		}).start();

	}


}
