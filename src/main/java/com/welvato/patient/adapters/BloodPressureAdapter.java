/*
 * Shows blood pressure cursor rows in BPViewHolder rows: the reading, a two-line date label, the
 * time with a heart icon, and an action button. bindView turns the row into a BloodPressure, fills
 * the views, puts that object in the button's tag and rebuilds the shared "Choose Action" builder.
 * A tap copies the tag into selectedReading and shows the builder. The chosen item then shares the
 * reading, asks the hosting context to edit it, or, after a second confirmation, deletes it and
 * broadcasts a message. selectedReading must be set by the tap before any dialog callback reads
 * it.
 */
package com.welvato.patient.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.welvato.patient.R;
import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.ui.fragments.diabetes.AssortedLogInterface;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.BPViewHolder;

/**
 * Row binding and the share, edit and delete actions are kept apart from the cursor handling in
 * MyCursorAdapter; bindView is the only method here that does real work.
 */
public class BloodPressureAdapter<VH extends BPViewHolder> extends MyCursorAdapter<VH> {

    /**
     * Set only by moreOptionsClickListener from the tapped view's tag, and read by every dialog
     * callback to know which reading to share, edit or delete.
     */
    private BloodPressure selectedReading;
    /**
     * Rebuilt on every bind, so all rows share the last builder; the row's data comes from
     * selectedReading, not from this.
     */
    private AlertDialog.Builder chooseImageBuilder;

    public BloodPressureAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Left empty because this class keeps nothing taken from the cursor, so swapping cursors needs
     * no extra step here.
     */
    @Override
    protected void onCursorChanged(Cursor cursor) {

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for every position, so all rows use a single view type.
        return 1018;
    }

    /**
     * Left empty because every view value is set in bindView.
     */
    @Override
    public void newView(VH viewHolder) {

    }

    @Override
    public void bindView(VH holder, Cursor cursor, int position) {

        // Reads the row the cursor is on now into a BloodPressure, so all later steps use this
        // object and not the cursor.
        BloodPressure bp = BloodPressure.convertToBP(cursor);
        // If either value is zero the text is blanked. For example, 120 and 0 show an empty text,
        // while 120 and 80 show "120/80 mmHg".
        if (bp.getSystolic() == 0 || bp.getDiastolic() == 0) {
            holder.bp_systolic.setText("");
        } else {
            holder.bp_systolic.setText(bp.getSystolic() + "/" + bp.getDiastolic() + " mmHg");
        }

        holder.assorted_log_item_date.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
        // Builds a two-line label from one observation time: the date on the first line and the
        // month on the second.
        holder.assorted_log_item_date.setText(WelvaToTimeUtils.getDate(bp.getObservation_time()) + "\n" + WelvaToTimeUtils.getMonth(bp.getObservation_time()));
        holder.bp_time.setText(WelvaToTimeUtils.getTimeOnly(bp.getObservation_time()));

        try {
            // On API 21 and up the icon is loaded with AppCompatResources, and on older builds
            // with VectorDrawableCompat. Any exception is only logged, so the row still binds
            // without the icon.
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable drawable = AppCompatResources.getDrawable(mContext, R.drawable.drawable_heart);
                holder.bp_time.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(mContext.getResources(), R.drawable.drawable_heart, null);
                holder.bp_time.setCompoundDrawablesWithIntrinsicBounds(vectorDrawableCompat, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String title = "Choose Action";
        chooseImageBuilder = new AlertDialog.Builder(mContext);
        chooseImageBuilder.setTitle(title);

        // The array order sets the index passed as which: 0 is Share, 1 is Edit and 2 is Delete,
        // matching the cases in the switch below.
        final CharSequence[] options_more = new CharSequence[]{"Share", "Edit", "Delete"};
        DialogInterface.OnClickListener onClickListener_upload = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case 0:
                        // The shared text is selectedReading.toString(), then a blank line, then a
                        // fixed footer, sent as plain text through a chooser.
                        StringBuilder builder = new StringBuilder(selectedReading.toString());
                        builder.append("\n\n")
                                .append("-- --")
                                .append("Shared from CareTrack app which lets you manage your diabetes and stay connected with your Doctor. Try the app here: https://caretrack.example/app");
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                        mContext.startActivity(Intent.createChooser(sharingIntent, "Share"));
                        break;

                    case 1:
                        // Edit happens only when the context implements AssortedLogInterface.
                        // Otherwise the choice does nothing. The constant 5 is passed together
                        // with the reading's id.
                        if (mContext instanceof AssortedLogInterface) {
                            ((AssortedLogInterface) mContext).update(5, selectedReading.get_id());
                        }
                        break;

                    case 2:

                        // Delete opens a second dialog that cannot be cancelled. The delete call
                        // and the broadcast run only on YES.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                        builder1.setTitle("Confirm Delete");
                        builder1.setMessage("Are you sure you want to delete?");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (mContext instanceof AssortedLogInterface) {
                                            ((AssortedLogInterface) mContext).delete(5, selectedReading.get_id());
                                            // Sent only after the delete call and only inside the
                                            // interface check, with a fixed action and a message
                                            // extra.
                                            mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Blood Pressure deleted successfully"));
                                        }
                                        dialog.dismiss();
                                    }
                                });

                        builder1.setNegativeButton(
                                "NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        builder1.show();

                        break;
                }
                // Closes the chooser after any choice. The delete confirmation is its own dialog,
                // so it stays on screen.
                dialog.dismiss();
            }
        };
        chooseImageBuilder.setItems(options_more, onClickListener_upload);

        // The tag carries this row's reading to the shared listener. Without it, a tap could not
        // tell which row the shared builder should act on.
        holder.animation_view.setTag(bp);
        holder.animation_view.setOnClickListener(moreOptionsClickListener);

    }

    /**
     * One listener instance serves every row and tells rows apart only through the view tag.
     */
    private View.OnClickListener moreOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedReading = (BloodPressure) view.getTag();
            chooseImageBuilder.show();
        }
    };
}
