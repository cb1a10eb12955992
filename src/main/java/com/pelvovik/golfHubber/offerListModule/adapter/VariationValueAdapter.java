/*
 * Lists the values of one variation as radio buttons and keeps the selection in the models, not in
 * the views. setVariationValueM loads the values and makes sure at least one of them is selected.
 * Each bind of a selected row reports that value to the hosting context through VariationCallback.
 * A tap clears every model's flag, marks the tapped model and rebinds the whole list, so the new
 * choice is reported in turn. getSelecetdVP reads the selection back from the models.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.VariationValueHolder;
import com.pelvovik.golfHubber.offerListModule.listener.VariationCallback;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;

import java.util.ArrayList;
import java.util.HashMap;

public class VariationValueAdapter extends RecyclerView.Adapter<VariationValueHolder> {
    /**
     * Backing list for the rows. setVariationValueM refills it in place, so list positions follow
     * the map's iteration order.
     */
    ArrayList<VariationValueModel> variationModelsL = new ArrayList<>();
    /**
     * Both this field and callback are set only in onCreateViewHolder. RecyclerView always creates
     * a holder before it binds one, so they are set by the time onBindViewHolder runs.
     */
    Context mContext;
    VariationCallback callback;
    int positionP = -1;
    int positionVariationM;

    public VariationValueAdapter(int positionVariationM) {
        this.positionVariationM = positionVariationM;
    }

    /**
     * Replaces the list with the map's values in HashMap iteration order, which follows neither
     * key order nor insertion order, and selects the first one unless a value is already selected.
     * An empty map makes get(0) throw IndexOutOfBoundsException.
     */
    public void setVariationValueM(HashMap<String, VariationValueModel> variationValueModels) {
        variationModelsL.clear();
        variationModelsL.addAll(variationValueModels.values());
        boolean anySelected = false;
        for (VariationValueModel variationValueModel : variationModelsL) {
            if (variationValueModel.getSelected()) {
                anySelected = true;
            }
        }
        if (!anySelected) {
            variationModelsL.get(0).setSelected(true);
        }
        // Rebinds every row, and this makes the selected row report itself through the callback.
        notifyDataSetChanged();
    }

    /**
     * Returns the selected value, or null when no value is selected.
     */
    public VariationValueModel getSelecetdVP() {
        // Returns the first selected model in list order. If the input map held several selected
        // values, that is whichever came first in HashMap order.
        for (VariationValueModel variationValueModel : variationModelsL) {
            if (variationValueModel != null && variationValueModel.getSelected()) {
                return variationValueModel;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public VariationValueHolder onCreateViewHolder(@NonNull ViewGroup viewGroupP, int i) {
        mContext = viewGroupP.getContext();
        // The parent's context must implement VariationCallback, or this cast throws
        // ClassCastException.
        callback = (VariationCallback) mContext;
        return new VariationValueHolder(LayoutInflater.from(mContext).inflate(R.layout.variation_value_item, viewGroupP, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VariationValueHolder variationValueHolderP, int i) {
        if (variationValueHolderP != null) {
            VariationValueModel variationValueModelM = variationModelsL.get(i);
            if (variationValueModelM != null) {
                variationValueHolderP.variationValueTv.setText(variationValueModelM.getName());
                // The callback fires on every bind of a selected row: after each
                // notifyDataSetChanged, and when the row scrolls back into view. The receiver can
                // therefore get the same value several times.
                if (variationValueModelM.getSelected()) {
                    variationValueHolderP.variationValueTv.setChecked(true);
                    callback.varaiationCallbackM(variationValueModelM);
                } else {
                    variationValueHolderP.variationValueTv.setChecked(false);
                }
                // A new listener replaces the old one on each bind, so the captured
                // variationValueModelM always matches the item now shown in this row.
                variationValueHolderP.variationValueTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tapped RadioButton is checked afterwards, even if it was already
                        // checked, so this branch runs on every tap. The rebind then redraws all
                        // check states from the models.
                        if (((CompoundButton) view).isChecked()) {
                            // Clearing every flag first keeps exactly one model selected. Without
                            // it the earlier choice stays flagged, and getSelecetdVP could still
                            // return it.
                            for (VariationValueModel variationValueModel : variationModelsL) {
                                variationValueModel.setSelected(false);
                            }
                            variationValueModelM.setSelected(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Zero until setVariationValueM is called, so no rows are created or bound before then.
        return variationModelsL.size();
    }


}
