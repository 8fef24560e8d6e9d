/*
 * Shows a fixed list of four request types and forwards a tap to a listener found when the
 * fragment attaches. onAttach looks for an OnListRequestListFragmentInteractionListener on the
 * parent fragment, then on the host context, then among the other fragments of the same manager.
 * onDetach drops that listener. onCreateView builds the RequestType list from string resources and
 * gives it to the inner adapter. The adapter's rows call the listener with the item and its
 * ActivityUI.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.utilities.Resource;

/**
 * Lists the request types that have a form. A tap reports the type to the
 * OnListRequestListFragmentInteractionListener, which opens the form.
 */
public class RequestTypeListFragment extends BaseFragment {

    /**
     * Null before onAttach finds a match and again after onDetach; every tap checks it.
     */
    private OnListRequestListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RequestTypeListFragment() {
    }

    /**
     * Sets no arguments, so all of the fragment's state comes from onAttach and onCreateView.
     */
    public static RequestTypeListFragment newInstance() {
        return new RequestTypeListFragment();
    }

    /**
     * The listener is the parent fragment or the activity when either implements it. Otherwise it
     * is the fragment beside this one that does: MainRequestFragment places this list through the
     * activity's fragment manager, in which it sits itself.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnListRequestListFragmentInteractionListener) {
            mListener = (OnListRequestListFragmentInteractionListener) getParentFragment();
        } else if (context instanceof OnListRequestListFragmentInteractionListener) {
            mListener = (OnListRequestListFragmentInteractionListener) context;
        } else {
            // The first matching fragment in getFragments order wins. If none matches, mListener
            // stays null and taps do nothing.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof OnListRequestListFragmentInteractionListener) {
                    mListener = (OnListRequestListFragmentInteractionListener) fragment;
                    break;
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the listener is not held after detach and a late tap does nothing.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_type_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_request_type);
        // The list is rebuilt from resources each time the view is created, so the names follow
        // the current locale.
        recyclerView.setAdapter(new RequestTypeAdapter(getRequestTypes(view.getContext())));
        return view;
    }

    /**
     * The four types with a form, named as in Resource.GetRequestTypeList.
     */
    private static List<RequestType> getRequestTypes(Context context) {
        List<RequestType> list = new ArrayList<>();
        // The order of these adds is the order of the rows on screen.
        list.add(new RequestType(context.getString(R.string.request_type_leave), Resource.ActivityUI.LeaveRequest));
        list.add(new RequestType(context.getString(R.string.request_type_overtime), Resource.ActivityUI.OvertimeRequest));
        list.add(new RequestType(context.getString(R.string.request_type_remote), Resource.ActivityUI.RemoteRequest));
        list.add(new RequestType(context.getString(R.string.request_type_stop_working), Resource.ActivityUI.StopWorkingRequest));
        return list;
    }

    class RequestTypeAdapter extends RecyclerView.Adapter<RequestTypeAdapter.ViewHolder> {
        private final List<RequestType> mValues;

        RequestTypeAdapter(List<RequestType> items) {
            mValues = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.request_type_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Kept on the holder so the click listener reads the item bound at tap time.
            holder.mItem = mValues.get(position);
            holder.tvName.setText(holder.mItem.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing.
                    if (mListener != null) {
                        // The listener receives both the item and its ActivityUI, which names the
                        // form screen to open.
                        mListener.onListFragmentInteraction(holder.mItem, holder.mItem.getActivityUI());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always four, the size of the list getRequestTypes returns.
            return mValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            /**
             * Null until the holder's first bind, then replaced on every rebind.
             */
            RequestType mItem;

            ViewHolder(@NonNull View view) {
                super(view);
                tvName = view.findViewById(R.id.tv_request_type_name);
            }
        }
    }
}
