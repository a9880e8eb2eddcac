/*
 * Renders one insulin log row per cursor position and offers Share, Edit and Delete actions for
 * it. The base cursor adapter positions the cursor and calls bindView. bindView turns the row into
 * an Insulin, fills the date, up to three brand lines with an icon and three dosage strings, and
 * tags the row's menu view with that Insulin. Tapping the menu view copies the tag into
 * selectedReading and shows the action dialog built during binding. The action handlers read
 * selectedReading, so a tap must come before any handler runs. Edit and delete reach the hosting
 * context only when it implements AssortedLogInterface.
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
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.ui.fragments.diabetes.AssortedLogInterface;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.InsulinViewHolder;

public class InsulinAdapter<VH extends InsulinViewHolder> extends MyCursorAdapter<VH> {

    /**
     * Insulin of the row whose menu was last tapped. It is null until the first tap and is read by
     * every action in the dialog.
     */
    private Insulin selectedReading;

    /**
     * Reads the Insulin that bindView stored on the tapped view, so the dialog acts on that row
     * rather than on whichever row was bound last.
     */
    private View.OnClickListener moreOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedReading = (Insulin) view.getTag();
            chooseImageBuilder.show();
        }
    };
    /**
     * Reassigned on every bindView. Its items read selectedReading at click time, so whichever
     * builder instance is shown still acts on the tapped row.
     */
    private AlertDialog.Builder chooseImageBuilder;


    public InsulinAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one constant for every position, so all rows share a single view type and holder
        // layout.
        return 1019;
    }

    /**
     * Nothing is cached per cursor, so a cursor change needs no extra work here.
     */
    @Override
    protected void onCursorChanged(Cursor cursor) {
    }

    /**
     * No one-time holder setup is needed, because every field is set on each bind.
     */
    @Override
    public void newView(VH holder) {
    }

    @Override
    public void bindView(VH holder, Cursor cursor, int position) {


        // The base adapter has already moved the cursor to this position, so the conversion reads
        // the current row.
        Insulin insulin = Insulin.convertToInsulin(cursor);
        holder.assorted_log_item_date.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green));
        // Two lines from the same observation time: the value from getDate above the value from
        // getMonth.
        holder.assorted_log_item_date.setText(WelvaToTimeUtils.getDate(insulin.getObservation_time()) + "\n" + WelvaToTimeUtils.getMonth(insulin.getObservation_time()));


        holder.insulin_brand1.setText(insulin.getInsulinBrand1());
        holder.insulin_brand2.setText(insulin.getInsulinBrand2());
        holder.insulin_brand3.setText(insulin.getInsulinBrand3());

        // Icon loading failures are printed and leave the brand lines without an icon instead of
        // failing the whole bind.
        try {
            // From Lollipop on, AppCompatResources resolves the vector icon; earlier versions
            // build it through VectorDrawableCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_insulin);
                holder.insulin_brand1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.insulin_brand2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.insulin_brand3.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(mContext.getResources(), R.drawable.ic_insulin, null);
                holder.insulin_brand1.setCompoundDrawablesWithIntrinsicBounds(drawableCompat, null, null, null);
                holder.insulin_brand2.setCompoundDrawablesWithIntrinsicBounds(drawableCompat, null, null, null);
                holder.insulin_brand3.setCompoundDrawablesWithIntrinsicBounds(drawableCompat, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A brand line stays visible only for a non-null, non-empty name. Each branch sets
        // visibility explicitly because a recycled holder keeps the previous row's state.
        if (insulin.getInsulinBrand1() != null && !insulin.getInsulinBrand1().isEmpty()) {
            holder.insulin_brand1_display_layout.setVisibility(View.VISIBLE);
        } else {
            holder.insulin_brand1_display_layout.setVisibility(View.GONE);
        }

        if (insulin.getInsulinBrand2() != null && !insulin.getInsulinBrand2().isEmpty()) {
            holder.insulin_brand2_display_layout.setVisibility(View.VISIBLE);
        } else {
            holder.insulin_brand2_display_layout.setVisibility(View.GONE);
        }

        if (insulin.getInsulinBrand3() != null && !insulin.getInsulinBrand3().isEmpty()) {
            holder.insulin_brand3_display_layout.setVisibility(View.VISIBLE);
        } else {
            holder.insulin_brand3_display_layout.setVisibility(View.GONE);
        }


        // Joins the three doses of each type with dashes; for example, doses 10, 0 and 8 give
        // "10-0-8".
        holder.insulin_type1_dosage.setText(insulin.getInsulinType1Dosage1() + "-" + insulin.getInsulinType1Dosage2() + "-" + insulin.getInsulinType1Dosage3());
        holder.insulin_type2_dosage.setText(insulin.getInsulinType2Dosage1() + "-" + insulin.getInsulinType2Dosage2() + "-" + insulin.getInsulinType2Dosage3());
        holder.insulin_type3_dosage.setText(insulin.getInsulinType3Dosage1() + "-" + insulin.getInsulinType3Dosage2() + "-" + insulin.getInsulinType3Dosage3());

        // The tag carries this row's Insulin to moreOptionsClickListener.
        holder.animation_view.setTag(insulin);
        holder.animation_view.setOnClickListener(moreOptionsClickListener);

        chooseImageBuilder = new AlertDialog.Builder(mContext);
        chooseImageBuilder.setTitle("Choose Action");
        final CharSequence items[] = new CharSequence[]{"Share", "Edit", "Delete"};
        chooseImageBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Item indices match the items array: 0 is Share, 1 is Edit, 2 is Delete.
                switch (item) {

                    case 0:
                        // The shared text is the Insulin's toString followed by a fixed footer,
                        // sent as plain text through a system chooser.
                        String shareText = selectedReading.toString();
                        StringBuilder templateMessage = new StringBuilder(shareText).append("\n\n-- --").append("Shared from MediLog app which lets you manage your diabetes and stay connected with your Doctor. Try the app here: https://medilog.example/app");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, templateMessage.toString());
                        mContext.startActivity(Intent.createChooser(intent, "Share"));
                        break;

                    case 1:
                        // Edit passes the fixed code 6 and the reading's id to the host. If the
                        // host does not implement the interface, nothing happens.
                        if (mContext instanceof AssortedLogInterface) {
                            ((AssortedLogInterface) mContext).update(6, selectedReading.get_id());
                        }

                        break;

                    case 2:

                        // Delete asks again in a non-cancelable dialog, so only YES or NO closes
                        // it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Confirm Delete");
                        builder.setMessage("Are you sure you want to delete?");
                        builder.setCancelable(false);

                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After deleting through the host, a broadcast carries the
                                        // snackbar message to any receiver of that action. Neither
                                        // step happens when the host lacks the interface.
                                        if (mContext instanceof AssortedLogInterface) {
                                            ((AssortedLogInterface) mContext).delete(6, selectedReading.get_id());
                                            mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Insulin deleted successfully"));
                                        }

                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        break;
                    default:
                        break;
                }
                // Closes the action list for every item, including Delete, whose confirmation is a
                // separate dialog.
                dialog.dismiss();
            }
        });


    }

}
