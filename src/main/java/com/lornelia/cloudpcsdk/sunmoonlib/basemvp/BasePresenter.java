/*
 * Stores the view given by attachView and then calls the onAttach hook, so overrides of onAttach
 * can already use view.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

public class BasePresenter<V extends BaseView> {
    public V view;



    public void onAttach() {


    }
    /**
     * Returns an empty string instead of failing when there is no view or no context.
     */
    public String getString3(int id){
        if(view!=null&&view.getContext()!=null)
        return view.getContext().getResources().getString(id);
        else
            return "";
    }

    public void attachView(V view) {
        this.view = view;
        onAttach();

    }




}
