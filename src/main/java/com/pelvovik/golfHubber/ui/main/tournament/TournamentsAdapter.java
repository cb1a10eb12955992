/*
 * Supplies a sticky-header sectioned list of upcoming tournaments to the SectioningAdapter base.
 * appendTournaments drops each tournament whose end time has passed and files the rest into one
 * section under key 1L of an ordered map. The base then reads the counts and asks for holders to
 * be created and bound. Binding a row fills its name, club, date, logo and icons, shows a paid
 * badge from the player-detail map or from the user's matchplay entry, and picks a status badge
 * text and colour from the tournament status and the current time. Headers are created for every
 * section but kept hidden.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.zakariya.stickyheaders.SectioningAdapter;

public class TournamentsAdapter extends SectioningAdapter {

    public static final String TAG = TournamentsAdapter.class.getSimpleName();

    private ProfilesCache mProfilesCache;

    private Listener mListener;
    private Context mContext;
    private final String mUserId;

    /**
     * The map is ordered by ascending key, so section index 0 maps to the smallest key; every
     * section lookup turns an index back into a key through this order.
     */
    private Map<Long, Section> mSections; //TreeMap

    /**
     * Player details are keyed by tournament id. Binding reads a payment status of 1 from this map
     * to show the paid badge, and a null map just skips that check.
     */
    private HashMap<String, TournamentPlayerDetail> map;

    private HashMap<String, MultiRound> multiRoundHashMap;


    public HashMap<String, TournamentPlayerDetail> getMap() {
        return map;
    }

    public void setMap(HashMap<String, TournamentPlayerDetail> map) {
        this.map = map;
    }

    public void setMultiRoundMap(HashMap<String, MultiRound> multiRoundHashMap) {
        this.multiRoundHashMap = multiRoundHashMap;
    }


    public TournamentsAdapter(Context context, Listener listener) {

        mContext = context;
        // This user id is matched against matchplay entry keys during binding. It is read once, so
        // a later change of user needs a new adapter.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mListener = listener;
        mSections = new TreeMap<>();
        // The comparator gives plain ascending Long order.
        mSections = new TreeMap<Long, Section>(new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /**
     * Adds to the existing sections without clearing them, so passing the same tournament twice
     * lists it twice; setTournaments is the replacing variant.
     */
    public void appendTournaments(List<Tournament> tournaments){
        long currentTimeStamp;
        Calendar c = Calendar.getInstance();
        currentTimeStamp = c.getTimeInMillis();

        Date cDate = new Date( c.getTimeInMillis());
        for(Tournament t:tournaments){
            // End dates are in seconds and Date takes milliseconds, so an end of 1,000 s becomes
            // 1,000,000 ms.
            Date endDate= new Date( t.getEndDate()*1000);

            // before is strict, so a tournament ending at exactly the current millisecond is still
            // listed.
            if (endDate.before(cDate)) {
                continue;
            }
            // If the participation status is null, its getValue call throws and the empty catch
            // skips the tournament before it is added.
            try {
                int result = (t.getUserParticipationStatus().getValue() < Tournament.ParticipationStatus.NOT_JOINED.getValue()
                        ? -1 : (t.getUserParticipationStatus().getValue() == Tournament.ParticipationStatus.NOT_JOINED.getValue()
                        ? 0 : 1));
                    // Every kept tournament goes into the section keyed 1L, which is created on
                    // first use, so the list has at most one section.
                    if (mSections.get(1L) == null) {
                        mSections.put(1L, new Section());
                    }
                    mSections.get(1L).mItems.add(t);

            }catch(Exception e){

            }

        }


        // One refresh runs after the whole loop rather than one per tournament.
        notifyAllSectionsDataSetChanged();
    }

    public void setTournaments(List<Tournament> tournaments){
        // Clearing first makes this call replace the list; an empty input leaves zero sections.
        mSections.clear();
        appendTournaments(tournaments);
    }

    @Override
    public int getNumberOfSections() {
        // Only key 1L is ever added, so this is 0 or 1.
        return mSections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        Long k=getMapKeyFromIndex(sectionIndex);
        Section sect = mSections.get(k);
        return sect.mItems.size();
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // attachToRoot is false because the list attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_item, parent, false);
        TournamentViewHolder tournamentViewHolder = new TournamentViewHolder(view);
        return tournamentViewHolder;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {

        Long k=getMapKeyFromIndex(sectionIndex);
        Section sect = mSections.get(k);
        Tournament tournament = sect.mItems.get(itemIndex);

        TournamentViewHolder tournamentViewHolder = (TournamentViewHolder) viewHolder;

        // Holders are reused for other tournaments, so both badges are hidden first; otherwise a
        // recycled row would keep a badge from its previous tournament.
        tournamentViewHolder.tournamentPaidStatus.setVisibility(View.GONE);
        tournamentViewHolder.roundName.setVisibility(View.GONE);

       // The paid badge shows only when the map exists, has an entry for this tournament's id, and
       // that entry's payment status is 1. A null status keeps the badge hidden.
       if(map!=null) {
           if (map.get(tournament.getId()) != null) {
               if (map.get(tournament.getId()).getPaymentStatus() != null && map.get(tournament.getId()).getPaymentStatus() == 1)
                   tournamentViewHolder.tournamentPaidStatus.setVisibility(View.VISIBLE);

           }
       }

       tournamentViewHolder.roundName.setVisibility(View.GONE);
       if(!TextUtils.isEmpty(tournament.getRoundName())){
           tournamentViewHolder.roundName.setVisibility(View.VISIBLE);
           tournamentViewHolder.roundName.setText(tournament.getRoundName());
       }
       else{
           tournamentViewHolder.roundName.setVisibility(View.GONE);
       }
        // This is a second way to show the paid badge. It applies when the tournament has an offer
        // owner and a non-null organizer type other than public team entry, and the current user's
        // id is one of the matchplay entry keys.
        if(tournament.getOfferOwnerId() != null && tournament.getOrganizerType() != null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            if (tournament.getMatchplayEnteries() != null) {

                for (String str : tournament.getMatchplayEnteries().keySet()) {
                    if(str.equals(mUserId)){
                        tournamentViewHolder.tournamentPaidStatus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

         // The default logo is set before the branch so a recycled row never keeps another
         // tournament's image. Admin-created tournaments keep it, and others load the club avatar.
         tournamentViewHolder.tournamentLogoImageView.setImageResource(R.mipmap.gh_icon);
        if(tournament.getIsCreatedFromAdmin()){

            tournamentViewHolder.tournamentLogoImageView.setTag(Integer.valueOf(itemIndex));

            tournamentViewHolder.tournamentLogoImageView.setImageResource(R.mipmap.gh_icon);


        }
        else {
            tournamentViewHolder.tournamentLogoImageView.setTag(Integer.valueOf(itemIndex));

            ImageBindUtils.setTournamentMiniLogo(mContext, tournamentViewHolder.tournamentLogoImageView, tournament.getmProfileClub().getAvatar());
        }

        tournamentViewHolder.tournamentNameTextView.setText(tournament.getEventName());
        // Any exception while reading the club name is swallowed, which leaves the view's previous
        // text in place.
        try {

            tournamentViewHolder.tournamentClubNameTextView.setText(tournament.getmProfileClub().getName());
        }catch(Exception e){

        }
        try {
            // The close icon is hidden first and shown only for closed tournaments.
            tournamentViewHolder.tournamentActiveCloseImageView.setVisibility(View.GONE);
            if (tournament.getIsClosed()) {
                tournamentViewHolder.tournamentActiveCloseImageView.setVisibility(View.VISIBLE);
            }

            // Team play 0 shows the single-player icon and anything above 0 shows the group icon;
            // a negative value leaves the icon as it was. An exception anywhere in this block
            // skips its remaining steps.
            if (tournament.getTeamPlay() == 0) {
                tournamentViewHolder.tournamentOtherImageView.setVisibility(View.VISIBLE);
                tournamentViewHolder.tournamentOtherImageView.setImageResource(R.drawable.ic_user_t);

            } else if (tournament.getTeamPlay() > 0) {
                tournamentViewHolder.tournamentOtherImageView.setVisibility(View.VISIBLE);
                    tournamentViewHolder.tournamentOtherImageView.setImageResource(R.drawable.ic_group_t);

            }

        }catch(Exception ex){

        }
        tournamentViewHolder.tournamentDateTextView.setText(DateTimeUtils.displayTournamentDate(tournament.getStartDate(), false));
        // The status checks run in order and the first match wins. CLOSED comes before the time
        // window, so a closed tournament inside its active hour still shows closed. The time
        // window is tested before PENDING, so a pending tournament starting within the hour shows
        // active. Each branch casts the badge background to GradientDrawable, so the layout must
        // give this view a shape background.
        if (tournament.getTournamentStatus() == Tournament.TournamentStatus.CLOSED) {
            tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
            tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            tournamentViewHolder.tournamentStatusTextView.setText(R.string.tournament_status_closed);
            ((GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground()).setColor(mContext.getResources().getColor(R.color.leader_row_bg1));
        } else if (isActiveTournament(tournament) || tournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_START) {
            tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
            tournamentViewHolder.tournamentStatusTextView.setText(R.string.tournament_status_active);
            tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            ((GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground()).setColor(mContext.getResources().getColor(R.color.green));
        } else if (tournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING || tournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP) {
            tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
            tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            // The countdown text decides the colour: blank or null gives the grey background, text
            // equal to "Active" ignoring case gives green, and anything else gives grey.
            String timeToStart = DateTimeUtils.displayTimeToStartTournamentNew(mContext, tournament.getStartDate());

            tournamentViewHolder.tournamentStatusTextView.setText(timeToStart);
            GradientDrawable drawable = (GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground();
            tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));

            if (timeToStart != null && !timeToStart.trim().equalsIgnoreCase("")) {
                if (timeToStart.equalsIgnoreCase("Active")) {
                    drawable.setColor(mContext.getResources().getColor(R.color.green));
                } else {
                    tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                    drawable.setColor(mContext.getResources().getColor(R.color.leader_row_bg1));
                }
            } else {
                tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                drawable.setColor(mContext.getResources().getColor(R.color.leader_row_bg1));
            }
        }else if(tournament.getTournamentStatus() == Tournament.TournamentStatus.FINISHED){
            tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
            tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            tournamentViewHolder.tournamentStatusTextView.setText(R.string.tournament_status_finished);
            ((GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground()).setColor(mContext.getResources().getColor(R.color.leader_row_bg1));

        } else  if(tournament.getTournamentStatus() == Tournament.TournamentStatus.USER_ALREADY_STARTED){
            // Both branches show the same green active badge, whether isActive is true or not.
            if(tournament.isActive()) {

                tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
                tournamentViewHolder.tournamentStatusTextView.setText(R.string.tournament_status_active);
                tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                ((GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground()).setColor(mContext.getResources().getColor(R.color.green));
            }
            else {
                tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
                tournamentViewHolder.tournamentStatusTextView.setText(R.string.tournament_status_active);
                tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                ((GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground()).setColor(mContext.getResources().getColor(R.color.green));
            }
        }
        else {
            // Any status not matched above is shown as active.
            tournamentViewHolder.tournamentStatusTextView.setVisibility(View.VISIBLE);
            tournamentViewHolder.tournamentStatusTextView.setText(R.string.tournament_status_active);
            tournamentViewHolder.tournamentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            ((GradientDrawable) tournamentViewHolder.tournamentStatusTextView.getBackground()).setColor(mContext.getResources().getColor(R.color.green));
        }


        // The lambda captures this binding's tournament, so a click on a reused row reports the
        // tournament bound last; mListener must be non-null.
        tournamentViewHolder.tournamentItem.setOnClickListener(view -> mListener.onTournamentClick(tournament));
    }

    /**
     * Start, end and current time are compared in seconds. For example, start 10,000 and end
     * 20,000 make the tournament active for current times 6,400 through 20,000, with both ends
     * included.
     */
    private boolean isActiveTournament(Tournament tournament) {
        long currentTime;
        long tournamentStartTime = tournament.getStartDate();
        long _1hInSec = 3600;

        currentTime = DateTimeUtils.getCurrentTimeFirebaseFormatNew();

        return currentTime >= (tournamentStartTime-_1hInSec) && currentTime <= tournament.getEndDate(); //active from 1h before the start until the end
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // Uses the same header layout as the real headers.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_header, parent, false);
        GhostHeaderViewHolder ghostHeaderViewHolder = new GhostHeaderViewHolder(view);
        return ghostHeaderViewHolder;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_header, parent, false);

        // doesSectionHaveHeader returns true for every section, yet the header view is hidden
        // here, again in the holder constructor, and its text after binding, so no header is ever
        // seen.
        view.setVisibility(View.GONE);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        return headerViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        String participationStatusString = "";

        Long k=getMapKeyFromIndex(sectionIndex);
        // The section key is compared with the NOT_JOINED value: an equal key gets the "all" label
        // and any other key gets the "my" label.
        if( k== Tournament.ParticipationStatus.NOT_JOINED.getValue()){
            participationStatusString =  mContext.getString(R.string.tournament_header_all);
        } else {
            participationStatusString =  mContext.getString(R.string.tournament_header_my);
        }
        HeaderViewHolder tournamentHeaderViewHolder = (HeaderViewHolder) viewHolder;

        tournamentHeaderViewHolder.tournamentHeaderTextView.setText(participationStatusString);
        tournamentHeaderViewHolder.tournamentHeaderTextView.setVisibility(View.GONE);
    }
    private Long getMapKeyFromIndex(int sectionIndex){
       // Copies the sorted key set to an array on each call, so each lookup costs time linear in
       // the section count. sectionIndex must lie between 0 and the section count minus one, or
       // the array access throws.
       return (Long) mSections.keySet().toArray()[sectionIndex];
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    /**
     * Receives the tournament of a tapped row.
     */
    interface Listener {
        void onTournamentClick(Tournament tournament);
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the matching
     * binding class, so each id must exist in the tournament item layout.
     */
    public class TournamentViewHolder extends ItemViewHolder {

        @BindView(R.id.tournament_logo_image_view)
        ImageView tournamentLogoImageView;
        @BindView(R.id.tournament_active_close_iv)
        ImageView tournamentActiveCloseImageView;
        @BindView(R.id.tournament_other_iv)
        ImageView tournamentOtherImageView;
        @BindView(R.id.tournament_name_text_view)
        TextView tournamentNameTextView;
        @BindView(R.id.tournament_club_name_text_view)
        TextView tournamentClubNameTextView;
        @BindView(R.id.tournament_status_text_view)
        TextView tournamentStatusTextView;
        @BindView(R.id.tournamentPaidStatus)
        TextView tournamentPaidStatus;
        @BindView(R.id.roundName)
        TextView roundName;
        @BindView(R.id.tournament_date_text_view)
        TextView tournamentDateTextView;
        @BindView(R.id.tournament_item)
        LinearLayout tournamentItem;

        public TournamentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the tournaments of one section in the order appendTournaments added them.
     */
    class Section {
        public List<Tournament> mItems;

        public Section() {
            mItems = new ArrayList<>();
        }
    }

    /**
     * Header holder whose view is hidden as soon as it is built.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        @BindView(R.id.tournament_header_text_view)
        TextView tournamentHeaderTextView;

        public HeaderViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            view.setVisibility(View.GONE);

        }


    }
}
