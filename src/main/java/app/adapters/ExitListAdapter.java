/*
 * Shows a list of AppItem entries as cards in a RecyclerView. onCreateViewHolder inflates one card
 * per holder, and onBindViewHolder fills in the name, a randomly made rating and an icon loaded
 * through Glide. Each holder's click listener opens the item's link as an ACTION_VIEW intent. The
 * adapter keeps the caller's list by reference, so the list's contents at bind time and at click
 * time decide what is shown and what is opened. Each new holder also writes the screen width into
 * a shared field and sizes its card from it.
 */
package app.adapters;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

public class ExitListAdapter extends RecyclerView.Adapter<ExitListAdapter.ExitViewHolder> {


    Context context;
    ArrayList<AppItem> items = new ArrayList<>();
    LayoutInflater inflater;
    View inflatedView;
    private int screenWidth;

    /**
     * Keeps the caller's list itself, not a copy. After changing that list, the caller must send
     * one of RecyclerView's notify calls, or the rows already shown stay as they were.
     */
    public ExitListAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ExitViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getName());

        // displayed rating is random, between 4.3 and 5.0
        Double rate = 4.3f + (Math.random() * 0.78999996f);
        // The float 4.3f widens to about 4.3000002, and the text is cut to its first three
        // characters, not rounded. A random draw of 0.5 gives about 4.695, shown as "4.6". A draw
        // just under 1 gives about 5.09, shown as "5.0".
        String val = rate + "";
        val = val.substring(0, 3);
        holder.rateText.setText(val);

        // Each bind starts a new bitmap request into the same ImageView, so a recycled row gets
        // the new icon, with the launcher icon set through RequestOptions.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(items.get(position).getIcon());
        requestBuilder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).
                into(holder.logoImage);
    }

    @Override
    public ExitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ExitViewHolder mainViewHolder;
        // Inflating against the parent with attachToRoot false gives the card the parent's layout
        // params and leaves attaching it to RecyclerView. inflatedView only ever holds the most
        // recent card.
        inflatedView = inflater.inflate(R.layout.s_exit_list_item, parent, false);
        mainViewHolder = new ExitViewHolder(inflatedView);

        return mainViewHolder;
    }

    class ExitViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cardLayout, cardLayout2;
        ImageView logoImage;
        TextView nameText, rateText, downloadText;
        LinearLayout appLayout;

        public ExitViewHolder(View itemView) {
            super(itemView);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            cardLayout = itemView.findViewById(R.id.cv_main);
            // The card takes a share of the screen width, with its height left to the content. For
            // example, 1080 pixels / 3.2 = 337.5, which is cast down to 337.
            cardLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth / 3.2), FrameLayout.LayoutParams.WRAP_CONTENT));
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
                        // The position is looked up at tap time rather than captured at bind time,
                        // so a recycled holder opens the link of the item it shows now. If no
                        // installed app can handle the URI, the toast below is shown instead.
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
