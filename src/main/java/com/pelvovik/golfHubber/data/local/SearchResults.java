/*
 * Holds search hits split into six profile lists, one per category, each rebuilt by its own update
 * method from a set of results. Each update clears its list. For a non-empty input it adds a
 * header entry with a localized title before the profiles. The flag set through setAllCb chooses
 * between a capped preview and the full result set, so it must be set before the updates it should
 * affect. The getters return the lists themselves, not copies.
 */
package com.pelvovik.golfHubber.data.local;

import android.content.Context;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class SearchResults {

    /**
     * Used only to look up the localized header titles.
     */
    private Context mContext;
    private List<Profile> mAmateursList = new ArrayList<>();
    private List<Profile> mPgaList = new ArrayList<>();
    private List<Profile> mClubsList = new ArrayList<>();
    private List<Profile> mSocietyList = new ArrayList<>();
    private List<Profile> mTourList = new ArrayList<>();
    private List<Profile> mCompaniesList = new ArrayList<>();
    /**
     * When true, each update keeps at most six profiles after the header; when false, the whole
     * set is kept. Starts false.
     */
    private boolean bAllCb = false;

    public SearchResults(Context context)
    {
        mContext = context;
    }

    public List<Profile> getmAmateursList() {
        return mAmateursList;
    }

    public List<Profile> getmPgaList() {
        return mPgaList;
    }

    public List<Profile> getmClubsList() {
        return mClubsList;
    }

    public List<Profile> getmCompaniesList() {
        return mCompaniesList;
    }

    public List<Profile> getmSocietyList() {
        return mSocietyList;
    }

    public List<Profile> getmTourList() {
        return mTourList;
    }

    /**
     * A null or empty set only clears the list, which then stays empty. Otherwise a header titled
     * from the users string goes first.
     */
    public void updateAmateursResults(SortedSet<ProfileUser>  data)
    {
        mAmateursList.clear();

        if (data != null && !data.isEmpty())
        {
            mAmateursList.add(new Header(mContext.getString(R.string.usersS)));
            // Capped path: the header makes the size 1, and each profile is added while the size
            // is at most 6. The list ends with the header plus up to six profiles in the set's
            // sorted order; for a set of ten, sizes run 2 through 7 and the last four are skipped.
            // Otherwise the field is pointed at a new list holding every entry of the set and no
            // header, so a list taken earlier from the getter keeps the cleared contents.
            if (bAllCb) {
                List<ProfileUser> list = new ArrayList<>(data);
                for (int i = 0; i < list.size(); i++)
                    if (mAmateursList.size() <= 6) {
                        mAmateursList.add(list.get(i));
                    }

            }else
                mAmateursList = new ArrayList<>(data);
        }
    }

    /**
     * Same steps as the users update, using the PGA header title and the PGA list.
     */
    public void updatePgaResults(SortedSet<ProfileUser>  data)
    {
        mPgaList.clear();

        if (data != null && !data.isEmpty())
        {
            mPgaList.add(new Header(mContext.getString(R.string.search_results_header_pga)));
            if (bAllCb) {
                List<ProfileUser> list = new ArrayList<>(data);
                for (int i = 0; i < list.size(); i++)
                    if (mPgaList.size() <= 6) {
                        mPgaList.add(list.get(i));
                    }

            }else
                mPgaList = new ArrayList<>(data);
        }
    }


    /**
     * Same capped or full rebuild for clubs. The input is a plain Set, so its iteration order
     * decides which six profiles survive the cap.
     */
    public void updateClubsResults(Set<ProfileClub> data)
    {
        mClubsList.clear();

        if (data != null && !data.isEmpty())
        {
            mClubsList.add(new Header(mContext.getString(R.string.search_results_header_clubs)));
            if (bAllCb) {
                List<ProfileClub> list = new ArrayList<>(data);
                for (int i = 0; i < list.size(); i++)
                    if (mClubsList.size() <= 6) {
                        mClubsList.add(list.get(i));
                    }

            }else
            mClubsList = new ArrayList<>(data);
        }
    }

    /**
     * Same rebuild for the society list, with its own header title.
     */
    public void updateSocietyResults(Set<ProfileClub> data) {
        mSocietyList.clear();
        if (data != null && !data.isEmpty())
        {
            mSocietyList.add(new Header(mContext.getString(R.string.search_results_header_society)));
            if (bAllCb) {
                List<ProfileClub> list = new ArrayList<>(data);
                for (int i = 0; i < list.size(); i++)
                    if (mSocietyList.size() <= 6) {
                        mSocietyList.add(list.get(i));
                    }

            }else
            mSocietyList = new ArrayList<>(data);
        }
    }

    /**
     * Same rebuild for the tour list, with its own header title.
     */
    public void updateTourResults(Set<ProfileClub> data) {
        mTourList.clear();
        if (data != null && !data.isEmpty())
        {
            mTourList.add(new Header(mContext.getString(R.string.search_results_header_tour)));
            if (bAllCb) {
                List<ProfileClub> list = new ArrayList<>(data);
                for (int i = 0; i < list.size(); i++)
                    if (mTourList.size() <= 6) {
                        mTourList.add(list.get(i));
                    }

            }else
            mTourList = new ArrayList<>(data);
        }
    }

    /**
     * Same rebuild for the companies list, with its own header title.
     */
    public void updateCompaniesResults(Set<ProfileClub> data) {
        mCompaniesList.clear();
        if (data != null && !data.isEmpty())
        {
            mCompaniesList.add(new Header(mContext.getString(R.string.search_results_header_companies)));
            if (bAllCb) {
                List<ProfileClub> list = new ArrayList<>(data);
                for (int i = 0; i < list.size(); i++)
                    if (mCompaniesList.size() <= 6) {
                        mCompaniesList.add(list.get(i));
                    }

            }else
            mCompaniesList = new ArrayList<>(data);
        }
    }

    /**
     * Affects only update calls made afterwards; lists already built are not trimmed or refilled.
     */
    public void setAllCb(boolean bool)
    {
        bAllCb = bool;
    }
}
