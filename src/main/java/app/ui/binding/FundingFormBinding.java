/*
 * Gives typed access to a form whose root is a CoordinatorLayout holding several text views, a
 * scroll view, two view stubs, a fee view, an input view, a progress bar, a loading button, a
 * card-wrapped submit button and a withdraw balance view. inflate creates the layout and hands its
 * root to bind. bind checks sixteen child ids in a fixed order and throws NullPointerException
 * naming the first absent one. The root also fills the cdl field, so getRoot and cdl return the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.zalrolin.android.components.FundingFeeView;
import com.zalrolin.android.components.FundingInputView;
import com.zalrolin.android.components.LoadingButton;
import com.zalrolin.android.components.WithdrawBalanceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FundingFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cdSubmitButton;

  /**
   * Same object as the root: bind never looks it up and passes the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout cdl;

  @NonNull
  public final Button btnSubmit;

  /**
   * bind needs a view with this id in the tree at bind time, just as it does for fundingFee, which
   * is looked up separately. Both must be present together for binding to succeed.
   */
  @NonNull
  public final ViewStub feeStub;

  @NonNull
  public final FundingFeeView fundingFee;

  @NonNull
  public final FundingInputView fundingInput;

  /**
   * Like feeStub, this must be found in the tree when bind runs, alongside fundingInput under its
   * own id.
   */
  @NonNull
  public final ViewStub inputStub;

  @NonNull
  public final LoadingButton lbAction;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ProgressBar pbMain;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final TextView tvSecondaryText;

  @NonNull
  public final TextView tvSupplementalText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final WithdrawBalanceView withdrawBalanceView;

  /**
   * Takes the root and cdl separately, but bind passes the same CoordinatorLayout for both.
   */
  private FundingFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView cdSubmitButton, @NonNull CoordinatorLayout cdl,
      @NonNull Button btnSubmit, @NonNull ViewStub feeStub, @NonNull FundingFeeView fundingFee,
      @NonNull FundingInputView fundingInput, @NonNull ViewStub inputStub,
      @NonNull LoadingButton lbAction, @NonNull TextView noteText, @NonNull ProgressBar pbMain,
      @NonNull ScrollView scrollView, @NonNull TextView tvPrimaryText,
      @NonNull TextView tvSecondaryText, @NonNull TextView tvSupplementalText,
      @NonNull TextView tvTitle, @NonNull TextView tvInfoText,
      @NonNull WithdrawBalanceView withdrawBalanceView) {
    this.rootView = rootView;
    this.cdSubmitButton = cdSubmitButton;
    this.cdl = cdl;
    this.btnSubmit = btnSubmit;
    this.feeStub = feeStub;
    this.fundingFee = fundingFee;
    this.fundingInput = fundingInput;
    this.inputStub = inputStub;
    this.lbAction = lbAction;
    this.noteText = noteText;
    this.pbMain = pbMain;
    this.scrollView = scrollView;
    this.tvPrimaryText = tvPrimaryText;
    this.tvSecondaryText = tvSecondaryText;
    this.tvSupplementalText = tvSupplementalText;
    this.tvTitle = tvTitle;
    this.tvInfoText = tvInfoText;
    this.withdrawBalanceView = withdrawBalanceView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so the returned view is the form's own root rather than the
    // parent. That root is what bind must receive.
    View root = inflater.inflate(2131558511, parent, false);
    // Attaching is done by hand after inflating. A null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingFormBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // Order matters for the error: with both tvTitle and pbMain missing, the message names pbMain
    // because it is checked earlier.
    missingId: {
      id = 2131361943;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The cast comes after noteText is found. So if noteText is missing, the missing id is
      // reported, even when the root is the wrong type. Only after that does a
      // non-CoordinatorLayout root throw ClassCastException.
      CoordinatorLayout cdl = (CoordinatorLayout) rootView;

      id = 2131362430;
      // Each lookup searches all descendants of the root, not only its direct children, so views
      // nested inside the card or scroll view resolve from the root too.
      MaterialCardView cdSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (cdSubmitButton == null) {
        break missingId;
      }

      id = 2131362431;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = 2131362432;
      TextView tvPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryText == null) {
        break missingId;
      }

      id = 2131362433;
      TextView tvSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryText == null) {
        break missingId;
      }

      id = 2131362449;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362450;
      ViewStub feeStub = ViewBindings.findChildViewById(rootView, id);
      if (feeStub == null) {
        break missingId;
      }

      id = 2131362452;
      FundingFeeView fundingFee = ViewBindings.findChildViewById(rootView, id);
      if (fundingFee == null) {
        break missingId;
      }

      id = 2131362453;
      ViewStub inputStub = ViewBindings.findChildViewById(rootView, id);
      if (inputStub == null) {
        break missingId;
      }

      id = 2131362455;
      FundingInputView fundingInput = ViewBindings.findChildViewById(rootView, id);
      if (fundingInput == null) {
        break missingId;
      }

      id = 2131362462;
      ProgressBar pbMain = ViewBindings.findChildViewById(rootView, id);
      if (pbMain == null) {
        break missingId;
      }

      id = 2131362467;
      LoadingButton lbAction = ViewBindings.findChildViewById(rootView, id);
      if (lbAction == null) {
        break missingId;
      }

      id = 2131362468;
      TextView tvSupplementalText = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementalText == null) {
        break missingId;
      }

      id = 2131362800;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362813;
      TextView tvInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoText == null) {
        break missingId;
      }

      id = 2131363178;
      WithdrawBalanceView withdrawBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBalanceView == null) {
        break missingId;
      }

      // cdl goes in as both the root and the cdl field, making the two references equal.
      return new FundingFormBinding(cdl, cdSubmitButton, cdl, btnSubmit,
          feeStub, fundingFee, fundingInput, inputStub, lbAction, noteText, pbMain, scrollView,
          tvPrimaryText, tvSecondaryText, tvSupplementalText, tvTitle, tvInfoText,
          withdrawBalanceView);
    }
    // For example, with every view through tvTitle present but tvInfoText missing, id is
    // 2131362813 when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
