/*
 * Binds cursor rows of blood sugar readings into list rows and gives each row a Share, Edit and
 * Delete menu. Each bindView call converts the current cursor row to a Sugar object and fills
 * seven reading cells and a date. It then shows or hides the comment, tags the row's menu view
 * with that object and rebuilds the shared dialog builder. A click on the menu view copies its tag
 * into selectedSugarObject and only then shows the builder, so the dialog's handlers act on the
 * row last clicked. Edit and delete reach the hosting context only when it implements
 * AssortedLogInterface.
 */
package com.welvato.patient.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welvato.patient.R;
import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.ui.fragments.diabetes.AssortedLogInterface;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.SugarViewHolder;


public class SugarAdapter<VH extends SugarViewHolder> extends MyCursorAdapter<VH> {



    /**
     * Row chosen by the latest menu click. It is null until the first click and is read by every
     * dialog action, so the click listener must set it before any action runs.
     */
    Sugar selectedSugarObject = null;
    /**
     * One builder shared by all rows and replaced on each bind. Its items and handlers do not vary
     * per row, because the handlers read selectedSugarObject, so showing whichever instance was
     * built last gives the same dialog.
     */
    private AlertDialog.Builder chooseImageBuilder;


    public SugarAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public int getItemViewType(int position) {
        // Same constant for every position, so all rows share one view type.
        return 1017;
    }

    @Override
    protected void onCursorChanged(Cursor newCursor) {
    }

    @Override
    public void newView(VH viewHolder) {

    }

    @Override
    public void bindView(VH holder, Cursor cursor, int position) {
        // A zero reading is shown as blank text rather than "0". For example, sugar3 = 0 leaves
        // the third cell empty while 110 shows "110". The else branches are needed because a
        // reused holder would otherwise keep an earlier row's value.
        Sugar sugar = Sugar.convertToSugar(cursor);
        if (sugar.getSugar1() != 0)
            holder.assorted_log_item_sugar1.setText(sugar.getSugar1() + "");
        else
            holder.assorted_log_item_sugar1.setText("");

        if (sugar.getSugar2() != 0)
            holder.assorted_log_item_sugar2.setText(sugar.getSugar2() + "");
        else
            holder.assorted_log_item_sugar2.setText("");

        if (sugar.getSugar3() != 0)
            holder.assorted_log_item_sugar3.setText(sugar.getSugar3() + "");
        else
            holder.assorted_log_item_sugar3.setText("");

        if (sugar.getSugar4() != 0)
            holder.assorted_log_item_sugar4.setText(sugar.getSugar4() + "");
        else
            holder.assorted_log_item_sugar4.setText("");

        if (sugar.getSugar5() != 0)
            holder.assorted_log_item_sugar5.setText(sugar.getSugar5() + "");
        else
            holder.assorted_log_item_sugar5.setText("");

        if (sugar.getSugar6() != 0)
            holder.assorted_log_item_sugar6.setText(sugar.getSugar6() + "");
        else
            holder.assorted_log_item_sugar6.setText("");

        if (sugar.getSugar7() != 0)
            holder.assorted_log_item_sugar7.setText(sugar.getSugar7() + "");
        else
            holder.assorted_log_item_sugar7.setText("");

        holder.assorted_log_item_date.setTextColor(ContextCompat.getColor(mContext,R.color.app_primary_color_green));
        // The date cell shows two lines: the day taken from the observation time, with its month
        // below.
        holder.assorted_log_item_date.setText(WelvaToTimeUtils.getDate(sugar.getObservation_time()) + "\n"
                + WelvaToTimeUtils.getMonth(sugar.getObservation_time()));
        // The Sugar rides on the view's tag so the single shared click listener can tell which row
        // was clicked.
        holder.animation_view.setTag(sugar);
        holder.animation_view.setOnClickListener(moreOptionsClickListener);

        // Null and empty comments both hide the whole comment area.
        if (sugar.getUserComment() != null && !sugar.getUserComment().isEmpty()) {
            holder.sugar_comment_layout.setVisibility(View.VISIBLE);
            holder.sugar_user_comment.setText(sugar.getUserComment());
        } else {
            holder.sugar_comment_layout.setVisibility(View.GONE);
        }

        chooseImageBuilder = new AlertDialog.Builder(mContext);
        chooseImageBuilder.setTitle("Choose Action");
        CharSequence items[] = new CharSequence[]{"Share", "Edit", "Delete"};

        chooseImageBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index into items: 0 is Share, 1 is Edit, 2 is Delete.
                switch (which) {
                    case 0:
                        // Shares the reading's toString text plus a fixed footer as plain text
                        // through the system chooser.
                        String toSave = selectedSugarObject.toString();
                        StringBuilder stringbuilder = new StringBuilder(toSave)
                                .append("\n\n-- --")
                                .append("Shared from WelvaTo app which lets you manage your diabetes and stay connected with your Doctor. Try the app here: https://app.example/download");
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, stringbuilder.toString());
                        mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
                        break;

                    case 1: // Edit
                        // Edit and delete both pass code 4 and the row id to the host. If the host
                        // lacks the interface, these options do nothing.
                        if (mContext instanceof AssortedLogInterface) {
                            ((AssortedLogInterface) mContext).update(4, selectedSugarObject.get_id());
                        }
                        break;

                    case 2: // Delete
                        // Delete needs a second, non-cancellable confirmation. The snackbar
                        // broadcast is sent only after the host's delete has been called.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Confirm Delete");
                        builder.setMessage("Are you sure you want to delete?");
                        builder.setCancelable(false);

                        builder.setPositiveButton(
                                "YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (mContext instanceof AssortedLogInterface) {

                                            ((AssortedLogInterface) mContext).delete(4, selectedSugarObject.get_id());
                                            mContext.sendBroadcast(new Intent()
                                                    .setAction("broadcast_action_show_scackbar")
                                                    .putExtra("broadcast_extra_message", "Sugar deleted successfully")
                                            );
                                        }

                                        dialog.dismiss();
                                    }
                                });

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                        break;

                    default:
                        break;
                }
                // Closes the action list whatever was chosen; the confirmation dialog is a
                // separate dialog and stays open.
                dialog.dismiss();
            }
        });
    }

    private View.OnClickListener moreOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedSugarObject = (Sugar) v.getTag();
            // The tag is read before show because the dialog handlers use selectedSugarObject.
            chooseImageBuilder.show();
        }
    };
}
