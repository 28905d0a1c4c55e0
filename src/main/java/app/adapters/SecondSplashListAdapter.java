/*
 * Fills RecyclerView cards from a shared list of AppItem entries. Each bind sets the app name, a
 * random rating text and a Glide bitmap icon, and each holder's click opens that item's link
 * through an ACTION_VIEW intent, with a toast if no app handles it. Holders size their card from
 * the screen width, which they store in the adapter's field. The adapter reads the caller's list
 * directly, not a copy.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;

import com.bumptech.glide.request.RequestOptions;

import model.AppItem;

public class SecondSplashListAdapter extends
        RecyclerView.Adapter<SecondSplashListAdapter.SecondSplashViewHolder> {


    Context context;
    ArrayList<AppItem> items = new ArrayList<>();
    LayoutInflater inflater;
    View inflatedView;
    private int screenWidth;

    /**
     * Only a reference to the list is kept. The caller's later edits show up once the RecyclerView
     * is notified.
     */
    public SecondSplashListAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SecondSplashViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getName());

        // displayed rating is random, between 4.3 and 5.0
        Double rate = 4.3f + (Math.random() * 0.78999996f);
        // Converting to text and keeping three characters truncates the value. A random draw of
        // 0.25 gives about 4.4975, which shows as "4.4". The highest draws give about 5.09, which
        // shows as "5.0".
        String val = rate + "";
        val = val.substring(0, 3);
        holder.rateText.setText(val);

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(items.get(position).getIcon());
        // A placeholder launcher icon covers the wait for the bitmap, and centerCrop fills the
        // view by trimming overflow. Starting a new request on the same ImageView lets a recycled
        // row swap to the new icon.
        requestBuilder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).
                into(holder.logoImage);
    }

    @Override
    public SecondSplashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SecondSplashViewHolder mainViewHolder;
        // With attachToRoot false, the row gets the parent's layout params, but RecyclerView does
        // the attaching.
        inflatedView = inflater.inflate(R.layout.s_second_splash_list_item, parent, false);
        mainViewHolder = new SecondSplashViewHolder(inflatedView);

        return mainViewHolder;
    }

    class SecondSplashViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cardLayout, cardLayout2;
        ImageView logoImage;
        TextView nameText, rateText, downloadText;
        LinearLayout appLayout;

        public SecondSplashViewHolder(View itemView) {
            super(itemView);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            cardLayout = itemView.findViewById(R.id.cv_main);
            // The width is divided by 3.5 and cast down. For example, 1080 pixels gives 308.57, so
            // the card is 308 pixels wide.
            cardLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth / 3.5), FrameLayout.LayoutParams.WRAP_CONTENT));
            cardLayout2 = itemView.findViewById(R.id.cv_main2);
            nameText = itemView.findViewById(R.id.txtName);
            nameText.setSelected(true);
            rateText = itemView.findViewById(R.id.tv_rate);
            downloadText = itemView.findViewById(R.id.tv_download);
            logoImage = itemView.findViewById(R.id.imgLogo);
            appLayout = itemView.findViewById(R.id.cvApp);
            appLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The link is chosen from the holder's position at tap time, so recycled
                        // holders open the right item. If no app can handle the link, the toast is
                        // shown instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(items.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
