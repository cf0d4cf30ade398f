/*
 * Shows a list of Agent objects as item_collect_agent rows, with a last-name filter and a
 * highlight for agents in a caller-supplied selection list. The constructor keeps the caller's
 * agents list, copies it into allAgents and starts with the same list as displayedAgents.
 * filterAgents and setAgents replace displayedAgents, which getItemCount, getItem and each bind
 * read. bindAgent tints the row from the agent's own selected flag, then hands it to
 * BusinessViewHolder.bind. That method sets names, phone and admin label and recolors the row by
 * membership in selectedAgents.
 */
package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Agent;

import app.config.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectAgentAdapter extends RecyclerView.Adapter  {
    private static String logTag = CollectAgentAdapter.class.getSimpleName() + "djanguipay";
    private Context context;
    /**
     * Caller's list, held by reference. bind checks each agent against it with contains, so
     * membership follows Agent's equals.
     */
    public ArrayList selectedAgents;
    private static int selectedPosition;
    private static Agent selectedAgent;
    /**
     * Rows currently shown; initially the very same list object as agents.
     */
    private List displayedAgents = null;
    public ArrayList agents = new ArrayList();
    private ArrayList allAgents;

    public CollectAgentAdapter(Context context, ArrayList agents, ArrayList selectedAgents1) {
        new ArrayList<>();
        this.context = context;
        this.agents = agents;

        this.selectedAgents = selectedAgents1;

        allAgents = new ArrayList();
        allAgents.addAll(agents);
        displayedAgents = agents;
    }

    /**
     * Searches agents, not allAgents, building a new list on each call. The text must be non-null
     * and each agent needs a non-null last name. Example: text DI keeps agents whose lowercased
     * last name contains di, and empty text shows every agent.
     */
    public void filterAgents(String inputText) {
        inputText = inputText.toLowerCase(Locale.getDefault());
        displayedAgents = new ArrayList();
        if (inputText.length() == 0) {
            displayedAgents.addAll(agents);


        }else{
            for(Agent clnt:(ArrayList<Agent>) agents){
                if (clnt.getLastNam().toLowerCase(Locale.getDefault()).contains(inputText)) {
                    displayedAgents.add(clnt);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The position must lie within displayedAgents. The cyan or white tint from isSelected is
     * replaced when holder.bind sets the background again from selectedAgents, so that second
     * color is what the row ends with.
     */
    public void bindAgent(BusinessViewHolder holder, int position) {
        selectedAgent = (Agent) displayedAgents.get(position);
        // selectedAgent and selectedPosition are static, so they hold the last row bound by any
        // instance.
        selectedPosition = position;
        if (selectedAgent != null) {
            holder.rootView.setBackgroundColor(selectedAgent.isSelected() ? Color.CYAN : Color.WHITE);
            holder.bind(selectedAgent);
        }
        if (AppState.debugEnabled) Log.e(logTag, "position: " + position);
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusinessViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_agent, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAgent((BusinessViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled) Log.e(logTag, "getItemCount(): " + displayedAgents);
        if (displayedAgents != null) {
            if (AppState.debugEnabled) Log.e(logTag, "getItemCount()_size: " + displayedAgents.size());
            return displayedAgents.size();
        }
        return 0;
    }

    /** The agent shown at this row, also while a search filters the rows. */
    public Agent getItem(int position) {
        return (Agent) displayedAgents.get(position);
    }

    /**
     * Replaces only the shown rows and does not notify the RecyclerView. agents and allAgents stay
     * as they were, so a later filterAgents works from the constructor's list again.
     */
    public void setAgents(List agents) {
        this.displayedAgents = agents;
    }

    public class BusinessViewHolder extends RecyclerView.ViewHolder {

        final Context context;
        @BindView(R.id.card_business) CardView card;
        @BindView(R.id.first_name) TextView first_name;
        @BindView(R.id.last_name) TextView last_name;
        @BindView(R.id.phone) TextView phone;
        @BindView(R.id.is_admin) TextView is_admin;
        @BindView(R.id.image_background) ImageView imageBackground;

        private View rootView;

        public BusinessViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            context = rootView.getContext();
            ButterKnife.bind(this, rootView);
        }

        public void bind(Agent agent) {

           String _first_name = agent.getFirstName();
            first_name.setText(_first_name);

           String _last_name = agent.getLastNam();
            last_name.setText(_last_name);

           String _phone = agent.getPhone();
            phone.setText(_phone);

            boolean _is_admin = agent.isIs_admin();
            // Non-admins get an empty label, so a recycled row does not keep admin text.
            if(_is_admin){
                is_admin.setText( "admin");
            }else{
                is_admin.setText("");
            }


            if (selectedAgents.contains(agent)) {
                rootView.setBackgroundColor(ContextCompat.getColor(CollectAgentAdapter.this.context, R.color.list_item_selected_state));
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(CollectAgentAdapter.this.context, R.color.list_item_normal_state));
            }
        }

    }
}
