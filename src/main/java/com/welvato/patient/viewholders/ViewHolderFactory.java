/*
 * Builds the list row holder for each integer view type code requested by AssortedAdapter. One
 * LayoutInflater is made from the context when the factory is created, and it is handed to every
 * holder constructor along with the parent viewGroup. Each code from 1000 through 1024 in TYPE has
 * a case, several codes share one holder class, and any other code throws.
 */
package com.welvato.patient.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.viewholders.emr.AllergiesMyViewHolder;
import com.welvato.patient.viewholders.emr.AttachmentViewHolder;
import com.welvato.patient.viewholders.emr.DiabetesDetailMyViewHolder;
import com.welvato.patient.viewholders.emr.DiseaseMyViewHolder;
import com.welvato.patient.viewholders.emr.LabDataViewHolder;
import com.welvato.patient.viewholders.emr.LabDetailViewHolder;
import com.welvato.patient.viewholders.emr.MedicalProfileMyViewHolder;
import com.welvato.patient.viewholders.emr.MedicationMyViewHolder;
import com.welvato.patient.viewholders.emr.SurgeriesMyViewHolder;
import com.welvato.patient.viewholders.emr.VisitDetailViewHolder;
import com.welvato.patient.viewholders.emr.VitalMyViewHolder;
import com.welvato.patient.viewholders.feed.FeedDetailHolderMy;
import com.welvato.patient.viewholders.feed.FeedGenericHolderMy;
import com.welvato.patient.viewholders.feed.FooterMyViewHolder;

public class ViewHolderFactory implements AssortedAdapter.IViewHolderFactory {

    /**
     * The inflater is created once and shared by every holder this factory builds, so all of them
     * inflate with the context given to the constructor.
     */
    private final LayoutInflater inflater;

    public ViewHolderFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case TYPE.VHT_FEED_GENERIC:
                return new FeedGenericHolderMy(inflater, viewGroup);

            // Three codes (survey, steps and footer) all produce a FooterMyViewHolder, so those
            // rows share the same layout.
            case TYPE.VHT_FEED_SURVEY:
            case TYPE.VHT_FEED_STEPS:
            case TYPE.VHT_FOOTER_HOLDER:
                return new FooterMyViewHolder(inflater,viewGroup);

            case TYPE.VHT_FEED_DETAIL:
                return new FeedDetailHolderMy(inflater, viewGroup);

            case TYPE.VHT_VISIT:
                return new VisitDetailViewHolder(inflater, viewGroup);

            case TYPE.VHT_VISIT_MEDICATION:
                return new MedicationMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_VISIT_VITALS:
                return new VitalMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_SUMMARY_DIABETES:
                return new DiabetesDetailMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_SUMMARY_MEDICAL:
                return new MedicalProfileMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_SUMMARY_DISEASES:
                return new DiseaseMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_SUMMARY_ALLERGIES:
                return new AllergiesMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_SUMMARY_SURGERIES:
                return new SurgeriesMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_CHAT_MESSAGES:
                return new MessageMyViewHolder(inflater, viewGroup);

            case TYPE.VHT_PATIENT_LIST:
                return new PatientViewHolder(inflater, viewGroup);

            case TYPE.VHT_VISIT_ATTACHMENT:
                return new AttachmentViewHolder(inflater, viewGroup);

            // The pay-now code builds SubscriptionInfoViewHolder.
            case TYPE.VHT_PAYNOW_HOLDER:
                return new SubscriptionInfoViewHolder(inflater, viewGroup);

            // The sugar code yields a SugarViewHolder, which inflates list_item_sugar_new and
            // fonts its readings in its constructor.
            case TYPE.VHT_SUGAR:
                return new SugarViewHolder(inflater, viewGroup);

            case TYPE.VHT_BP:
                return new BPViewHolder(inflater, viewGroup);

            case TYPE.VHT_INSULIN:
                return new InsulinViewHolder(inflater, viewGroup);

            case TYPE.VHT_EXERCISE:
                return new ExerciseViewHolder(inflater, viewGroup);

            case TYPE.VHT_LAB_REPORT:
                return new LabDetailViewHolder(inflater, viewGroup);

            case TYPE.VHT_HABITS:
                return new HabitsViewHolder(inflater, viewGroup);

            case TYPE.VHT_LAB_TEST_DATA:
                return new LabDataViewHolder(inflater, viewGroup);

            case TYPE.VHT_ADD_ATTACHMENT:
                return new GenericAttachmentHolder(inflater, viewGroup);

            // A code with no case stops with its value in the message; for example, type 999 gives
            // "undefined state 999". A new TYPE constant needs its own case here, or it ends up in
            // this branch.
            default:
                throw new IllegalStateException("undefined state " + type);
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that can serve as case labels. The values run without gaps from 1000 to 1024, and each one
     * is handled by the switch above.
     */
    public interface TYPE {
        int VHT_FEED_GENERIC = 1000;
        int VHT_FEED_SURVEY = 1001;
        int VHT_FEED_STEPS = 1002;
        int VHT_FOOTER_HOLDER = 1003;
        int VHT_FEED_DETAIL = 1004;
        int VHT_VISIT = 1005;
        int VHT_VISIT_MEDICATION = 1006;
        int VHT_VISIT_VITALS = 1007;
        int VHT_SUMMARY_DIABETES = 1008;
        int VHT_SUMMARY_MEDICAL = 1009;
        int VHT_SUMMARY_DISEASES = 1010;
        int VHT_SUMMARY_ALLERGIES = 1011;
        int VHT_SUMMARY_SURGERIES = 1012;
        int VHT_CHAT_MESSAGES = 1013;
        int VHT_PATIENT_LIST = 1014;
        int VHT_VISIT_ATTACHMENT = 1015;
        int VHT_PAYNOW_HOLDER = 1016;
        int VHT_SUGAR = 1017;
        int VHT_BP = 1018;
        int VHT_INSULIN = 1019;
        int VHT_EXERCISE = 1020;
        int VHT_LAB_REPORT = 1021;
        int VHT_HABITS = 1022;
        int VHT_LAB_TEST_DATA = 1023;
        int VHT_ADD_ATTACHMENT = 1024;
    }

}
