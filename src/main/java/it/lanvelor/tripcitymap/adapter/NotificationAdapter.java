/*
 * Feeds a list of push notifications held in the shared AppSettings.pushList, where each row shows
 * the channel name, the message, a relative time and a round channel logo. Rows read the list by
 * position, and the channel comes from SearchDatabase by the notification's channel id. Tapping a
 * row stores the notification in AppState.selectedPush and opens DettaglioPushActivity. The row's
 * popup menu can delete the notification from the database and the list, then refreshes the
 * adapter.
 */
package it.lanvelor.tripcitymap.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.DettaglioPushActivity;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.CircleTransform;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class NotificationAdapter extends BaseAdapter {
	Activity activity;
	private android.view.ActionMode.Callback actionModeCallback = new ContextualActionCallback(this);

	public NotificationAdapter(Activity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// Il numero corrsisponderà al numero di notifiche presenti
		int size = 1;
		// A null list counts as empty, so the list view shows no rows.
		if (AppSettings.pushList == null) {
			size = 0;
		} else {
			size = AppSettings.pushList.size();
		}
		return size;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// A recycled row keeps its inflated layout; only its contents and listeners are set again
		// below.
		if (view == null) {
			view = inflater.inflate(R.layout.notif_staff, null);

		}

		final SearchDatabase database = new SearchDatabase(
				activity);

		TextView txtPushTitolo = (TextView) view
				.findViewById(R.id.txtPushTitolo);
		TextView txtPushQuantoTempoFa = (TextView) view
				.findViewById(R.id.txtPushQuantoTempoFa);
		TextView txtPushDescrizione = (TextView) view
				.findViewById(R.id.txtPushDescrizione);
		Button btnContextualMenu = (Button) view
				.findViewById(R.id.btnContextualMenu);
		final ImageView imgPushComune = (ImageView) view
				.findViewById(R.id.imgPushComune);
		final TextView txtDescrizionePush = (TextView) view
				.findViewById(R.id.txtDescrizionePush);
		final FrameLayout frmCentroNotif = (FrameLayout) view
				.findViewById(R.id.frmCentroNotif);

		// Imposto la descrizione del PUSH
		txtDescrizionePush.setText(AppSettings.pushList.get(position).getDescription());

		// The time text has three cases: a date the formatter sees as today shows "Oggi.", a date
		// string containing "T" is formatted relative to now, and anything else shows "ND".
		final RelativeTimeFormatter RTF = new RelativeTimeFormatter(activity);

		// Imposto il tempo
		if (RTF.isToday(AppSettings.pushList.get(position).getDate())) {
			txtPushQuantoTempoFa.setText("Oggi.");
		} else if (AppSettings.pushList.get(position).getDate().contains("T")) {
			txtPushQuantoTempoFa.setText(RTF.formatRelative(AppSettings.pushList
					.get(position).getDate()));
		} else {
			txtPushQuantoTempoFa.setText("ND");
		}
		// The lines below assume the lookup finds a channel; its name fills both the title and the
		// "from" line.
		final Channel myChannel = database
				.getChannelByMongoId(AppSettings.pushList.get(position).getChannelId());

		txtPushDescrizione.setText(activity.getString(R.string.adapter_notif_da) +myChannel.getName());
		String tipoPush = AppSettings.pushList.get(position).getType();
		txtPushTitolo.setText(myChannel.getName());

		final PopupMenu popup = new PopupMenu(activity, btnContextualMenu);
		popup.inflate(R.menu.popup);

		//Scarico la foto dalla rete

		com.androidquery.AQuery mLoader = new com.androidquery.AQuery(activity);
		final CircleTransform transf = new CircleTransform();

		// Placeholder address used when the channel has no logo or the logo has no file URL.
		String logoUrl = "www.google.com";
		if (myChannel.getLogo() != null && myChannel.getLogo().getFileURL() != null) {
			logoUrl = myChannel.getLogo().getFileURL();
		}
		((com.androidquery.AQuery) mLoader.id(imgPushComune).progress((Object) this))
				.image(logoUrl, true, true, 0, 0,  new com.androidquery.callback.BitmapAjaxCallback() {
					@Override
					public void callback(String url, ImageView view, Bitmap loadedBitmap, com.androidquery.callback.AjaxStatus loadInfo) {
						// Applico trasformazione
						if (loadedBitmap == null) {
							// With no bitmap nothing is set, so the view keeps its current image.
							return;
						}
						// The bitmap is scaled to 138 by 138 pixels before CircleTransform rounds
						// it; 69 is half that side.
						loadedBitmap = Bitmap.createScaledBitmap(loadedBitmap, 138, 138, true);
						view.setImageBitmap(transf.getCircularBitmap(loadedBitmap, 69));
					};
				});



		btnContextualMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.show();

			}
		});

		frmCentroNotif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position was fixed when the row was bound; the click passes the matching
				// notification through shared state rather than through the intent.
				AppState.selectedPush = AppSettings.pushList.get(position);
				Intent intent = new Intent(activity, DettaglioPushActivity.class);
				activity.startActivity(intent);
			}
		});

		// register menu item clicks :)
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				// Delete order: database row by id, then the list entry at position, then
				// notifyDataSetChanged so the list rebinds rows and their listeners pick up the
				// shifted positions; the confirmation crouton comes last.
				case R.id.cancellanotifica:
					//RImuovo la notifica dl DB
					new SearchDatabase(activity).deleteNotifica(AppSettings.pushList.get(position).getId());
					//Lp rimuovo dalle notifiche attuali
					AppSettings.pushList.remove(position);
					//Notifico alla lisView di rimuovere
					notifyDataSetChanged();
					//Messaggio di conferma
					Crouton.cancelAllCroutons();
					Crouton custom = Crouton.makeText(activity, activity.getResources().getString(R.string.adapter_notif_eliminata), MessageStyles.infoStyle);
					custom.show();
					break;

				default:
					break;
				}
				// True marks every menu click as handled, including unknown items.
				return true;
			}
		});

		return view;
	}
}
