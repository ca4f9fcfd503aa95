/*
 * Wraps the aty_nettest layout, a LinearLayout root holding twenty-one Buttons, and exposes each
 * button as a typed field. Both inflate overloads build the view tree and pass it to bind. bind
 * looks every button up by id and only then calls the private constructor. A returned instance
 * therefore has every field set and non-null, and none of them change afterwards.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class AtyNettestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like each button field below, this is assigned once from the lookup in bind. The NonNull holds
   * because bind throws before construction when any lookup returns null.
   */
  @NonNull
  public final Button btnAllLine;

  @NonNull
  public final Button btnChecknet;

  @NonNull
  public final Button btnCopyasset;

  @NonNull
  public final Button btnCopydb;

  @NonNull
  public final Button btnCreatedb;

  @NonNull
  public final Button btnCreateolddb;

  @NonNull
  public final Button btnDeletedb;

  @NonNull
  public final Button btnDownUnzip;

  @NonNull
  public final Button btnInsert;

  @NonNull
  public final Button btnInsertolddb;

  @NonNull
  public final Button btnLive;

  @NonNull
  public final Button btnNettype;

  @NonNull
  public final Button btnNormalFileDownload;

  @NonNull
  public final Button btnPost;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final Button btnRecordJump;

  @NonNull
  public final Button btnRename;

  @NonNull
  public final Button btnSd;

  @NonNull
  public final Button btnSide;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnVersion;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument order
   * in bind's return statement, because all the buttons share one type and a swapped pair would
   * still compile.
   */
  private AtyNettestBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllLine,
      @NonNull Button btnChecknet, @NonNull Button btnCopyasset, @NonNull Button btnCopydb,
      @NonNull Button btnCreatedb, @NonNull Button btnCreateolddb, @NonNull Button btnDeletedb,
      @NonNull Button btnDownUnzip, @NonNull Button btnInsert, @NonNull Button btnInsertolddb,
      @NonNull Button btnLive, @NonNull Button btnNettype, @NonNull Button btnNormalFileDownload,
      @NonNull Button btnPost, @NonNull Button btnQuery, @NonNull Button btnRecordJump,
      @NonNull Button btnRename, @NonNull Button btnSd, @NonNull Button btnSide,
      @NonNull Button btnUpload, @NonNull Button btnVersion) {
    this.rootView = rootView;
    this.btnAllLine = btnAllLine;
    this.btnChecknet = btnChecknet;
    this.btnCopyasset = btnCopyasset;
    this.btnCopydb = btnCopydb;
    this.btnCreatedb = btnCreatedb;
    this.btnCreateolddb = btnCreateolddb;
    this.btnDeletedb = btnDeletedb;
    this.btnDownUnzip = btnDownUnzip;
    this.btnInsert = btnInsert;
    this.btnInsertolddb = btnInsertolddb;
    this.btnLive = btnLive;
    this.btnNettype = btnNettype;
    this.btnNormalFileDownload = btnNormalFileDownload;
    this.btnPost = btnPost;
    this.btnQuery = btnQuery;
    this.btnRecordJump = btnRecordJump;
    this.btnRename = btnRename;
    this.btnSd = btnSd;
    this.btnSide = btnSide;
    this.btnUpload = btnUpload;
    this.btnVersion = btnVersion;
  }

  /**
   * Typed as LinearLayout rather than View, so callers can use the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static AtyNettestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyNettestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies layout params, and inflate
    // then returns the layout's own root instead of the parent, which bind needs for its lookups
    // and its LinearLayout cast.
    View root = inflater.inflate(R.layout.aty_nettest, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyNettestBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw. The constructor runs only when all twenty-one lookups succeed.
    missingId: {
      id = R.id.btn_all_line;
      // findViewById searches rootView and its descendants. The first null result ends the checks,
      // so later buttons are not looked up and only one missing id is reported. A view with this
      // id that is not a Button throws ClassCastException instead.
      Button btnAllLine = rootView.findViewById(id);
      if (btnAllLine == null) {
        break missingId;
      }

      id = R.id.btn_checknet;
      Button btnChecknet = rootView.findViewById(id);
      if (btnChecknet == null) {
        break missingId;
      }

      id = R.id.btn_copyasset;
      Button btnCopyasset = rootView.findViewById(id);
      if (btnCopyasset == null) {
        break missingId;
      }

      id = R.id.btn_copydb;
      Button btnCopydb = rootView.findViewById(id);
      if (btnCopydb == null) {
        break missingId;
      }

      id = R.id.btn_createdb;
      Button btnCreatedb = rootView.findViewById(id);
      if (btnCreatedb == null) {
        break missingId;
      }

      id = R.id.btn_createolddb;
      Button btnCreateolddb = rootView.findViewById(id);
      if (btnCreateolddb == null) {
        break missingId;
      }

      id = R.id.btn_deletedb;
      Button btnDeletedb = rootView.findViewById(id);
      if (btnDeletedb == null) {
        break missingId;
      }

      id = R.id.btn_down_unzip;
      Button btnDownUnzip = rootView.findViewById(id);
      if (btnDownUnzip == null) {
        break missingId;
      }

      id = R.id.btn_insert;
      Button btnInsert = rootView.findViewById(id);
      if (btnInsert == null) {
        break missingId;
      }

      id = R.id.btn_insertolddb;
      Button btnInsertolddb = rootView.findViewById(id);
      if (btnInsertolddb == null) {
        break missingId;
      }

      id = R.id.btn_live;
      Button btnLive = rootView.findViewById(id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.btn_nettype;
      Button btnNettype = rootView.findViewById(id);
      if (btnNettype == null) {
        break missingId;
      }

      id = R.id.btn_normal_file_download;
      Button btnNormalFileDownload = rootView.findViewById(id);
      if (btnNormalFileDownload == null) {
        break missingId;
      }

      id = R.id.btn_post;
      Button btnPost = rootView.findViewById(id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = rootView.findViewById(id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.btn_record_jump;
      Button btnRecordJump = rootView.findViewById(id);
      if (btnRecordJump == null) {
        break missingId;
      }

      id = R.id.btn_rename;
      Button btnRename = rootView.findViewById(id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btn_sd;
      Button btnSd = rootView.findViewById(id);
      if (btnSd == null) {
        break missingId;
      }

      id = R.id.btn_side;
      Button btnSide = rootView.findViewById(id);
      if (btnSide == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_version;
      Button btnVersion = rootView.findViewById(id);
      if (btnVersion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after every button
      // was found.
      return new AtyNettestBinding((LinearLayout) rootView, btnAllLine, btnChecknet, btnCopyasset,
          btnCopydb, btnCreatedb, btnCreateolddb, btnDeletedb, btnDownUnzip, btnInsert,
          btnInsertolddb, btnLive, btnNettype, btnNormalFileDownload, btnPost, btnQuery,
          btnRecordJump, btnRename, btnSd, btnSide, btnUpload, btnVersion);
    }
    // getResourceName turns the numeric id into package:type/name. For example, if btn_copydb were
    // the first missing button, the message would end with :id/btn_copydb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
