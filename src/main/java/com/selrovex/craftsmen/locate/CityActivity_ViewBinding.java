/*
 * Connects CityActivity's city list, letter index bar, search field, empty-state views and search
 * results to views found under a root view. Clicks on the back image and the cancel text go to
 * onViewClicked. All seven field lookups and both click lookups are required, so construction
 * throws if the layout lacks any id. unbind clears every field and listener and throws if called a
 * second time.
 */
package com.selrovex.craftsmen.locate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.locate.view.LetterListView;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  private View backImgView;
  private View cancelTvView;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    // The decor view is used as the search root, so ids anywhere in the activity's content
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view and also checks its class. A missing view, or a view of another
    // type under this id, raises an error that names the field from the quoted description.
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", ListView.class);
    target.letter_container = Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letter_container'", LetterListView.class);
    // The view with id search_et goes into the field named searchEdit.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEdit'", EditText.class);
    target.noServiceImg = Utils.findRequiredViewAsType(source, R.id.no_service_img, "field 'noServiceImg'", ImageView.class);
    target.cityRl = Utils.findRequiredViewAsType(source, R.id.city_rl, "field 'cityRl'", RelativeLayout.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    target.searchRecy = Utils.findRequiredViewAsType(source, R.id.search_recy, "field 'searchRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the tapped
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before anything else, so any later call reaches the exception
    // above.
    this.target = null;

    target.city_container = null;
    target.letter_container = null;
    target.searchEdit = null;
    target.noServiceImg = null;
    target.cityRl = null;
    target.noDataLl = null;
    target.searchRecy = null;

    // Removing the listeners drops the activity reference captured by each anonymous class.
    backImgView.setOnClickListener(null);
    backImgView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
