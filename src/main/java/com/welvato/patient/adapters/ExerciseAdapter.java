/*
 * Shows exercise cursor rows in ExerciseViewHolder rows: the duration with a running icon, a
 * two-line date label, the time, and an action button. bindView turns the row into an Exercise,
 * fills the views, puts that object in the button's tag and rebuilds the "Choose Action" builder.
 * A tap copies the tag into selectedReading and shows the builder. Share sends the entry as text,
 * Edit asks the hosting context to open it, and Delete asks for confirmation before deleting and
 * broadcasting a message. The tap must set selectedReading before any dialog callback reads it.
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
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.ui.fragments.diabetes.AssortedLogInterface;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.ExerciseViewHolder;

/**
 * Works like the blood pressure adapter but for Exercise entries, with its own view type and the
 * constant 7 passed for edit and delete.
 */
public class ExerciseAdapter<VH extends ExerciseViewHolder> extends MyCursorAdapter<VH> {

    /**
     * Package-private and null until the first tap. It is set only by moreOptionsClickListener and
     * read by the share, edit and delete callbacks.
     */
    Exercise selectedReading = null;
    private AlertDialog.Builder chooseImageBuilder;

    /**
     * Left empty because no state taken from the cursor is held here, so a new cursor needs no
     * extra work.
     */
    @Override
    protected void onCursorChanged(Cursor cursor) {

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for every position, so all rows share one view type.
        return 1020;
    }

    /**
     * Left empty because all view content is set in bindView.
     */
    @Override
    public void newView(VH viewHolder) {

    }

    @Override
    public void bindView(VH holder, Cursor cursor, int position) {

        // Reads the row the cursor is on now into an Exercise, and every later step uses this
        // object.
        Exercise exerciseLocal = Exercise.convertToExercise(cursor);
        // A zero duration blanks the text. Any other value is shown as a bare number with no unit,
        // so 30 shows "30".
        if (exerciseLocal.getDuration() == 0) {
            holder.insulin_units.setText("");
        } else
            holder.insulin_units.setText("" + exerciseLocal.getDuration());

        try {
            // The running icon goes on the same view as the duration. API 21 and up loads it with
            // AppCompatResources, and older builds use VectorDrawableCompat. Failures are only
            // logged.
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable drawable = AppCompatResources.getDrawable(mContext, R.drawable.running);
                holder.insulin_units.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(mContext.getResources(), R.drawable.running, null);
                holder.insulin_units.setCompoundDrawablesWithIntrinsicBounds(vectorDrawableCompat, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.assorted_log_item_date.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
        // Builds a two-line label from one observation time: the date first, then the month.
        holder.assorted_log_item_date.setText(WelvaToTimeUtils.getDate(exerciseLocal.getObservation_time()) + "\n" + WelvaToTimeUtils.getMonth(exerciseLocal.getObservation_time()));
        holder.insulin_time.setText(WelvaToTimeUtils.getTimeOnly(exerciseLocal.getObservation_time()));

        // The tag carries this row's Exercise to the shared listener, which copies it into
        // selectedReading on tap.
        holder.animation_view.setTag(exerciseLocal);
        holder.animation_view.setOnClickListener(moreOptionsClickListener);

        final String title = "Choose Action";
        // Rebuilt on each bind, so the last bound row's builder serves every row; which entry it
        // acts on comes from selectedReading.
        chooseImageBuilder = new AlertDialog.Builder(mContext);
        chooseImageBuilder.setTitle(title);

        // The array order gives the which index: 0 is Share, 1 is Edit and 2 is Delete, matching
        // the switch cases.
        final CharSequence[] options_more = new CharSequence[]{"Share", "Edit", "Delete"};
        DialogInterface.OnClickListener onClickListener_upload = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case 0:
                        // The text is the entry's toString(), then a blank line, then a fixed
                        // footer, sent through a plain-text chooser.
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
                        // Runs only if the context implements AssortedLogInterface. Otherwise Edit
                        // does nothing. The constant 7 and the entry id are passed.
                        if (mContext instanceof AssortedLogInterface) {
                            ((AssortedLogInterface) mContext).update(7, selectedReading.get_id());
                        }
                        break;

                    case 2:

                        // Delete needs a second dialog that cannot be cancelled. Only YES triggers
                        // the delete call.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                        builder1.setTitle("Confirm Delete");
                        builder1.setMessage("Are you sure you want to delete?");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (mContext instanceof AssortedLogInterface) {
                                            ((AssortedLogInterface) mContext).delete(7, selectedReading.get_id());
                                            // Sent only after the delete call and only when the
                                            // context implements the interface, with a fixed
                                            // action and a success message extra.
                                            mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Exercise deleted successfully"));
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
                // Closes the chooser whatever was picked. The confirmation dialog is a separate
                // window and stays open.
                dialog.dismiss();
            }
        };
        chooseImageBuilder.setItems(options_more, onClickListener_upload);
    }

    /**
     * Only passes the context and cursor to MyCursorAdapter. The listener field below is set up
     * before this constructor body runs.
     */
    public ExerciseAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * One listener serves all rows. It picks the entry from the tapped view's tag and then shows
     * the last builder made in bindView.
     */
    private View.OnClickListener moreOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedReading = (Exercise) view.getTag();
            chooseImageBuilder.show();
        }
    };
}
