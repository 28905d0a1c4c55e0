/*
 * Binds AppItem entries to cards in a RecyclerView. Each card shows the app name, a random rating
 * between "4.3" and "5.0", and an icon fetched as a bitmap by Glide. Tapping a card fires an
 * ACTION_VIEW intent for the item's link, and a toast appears when nothing can handle it. The
 * caller's list is shared by reference and read again on every bind and click. Each holder
 * constructor stores the screen width in the adapter's field and sets its card to a quarter of
 * that width.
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

public class FirstSplashListAdapter extends
        RecyclerView.Adapter<FirstSplashListAdapter.FirstSplashViewHolder> {


    Context context;
    ArrayList<AppItem> items = new ArrayList<>();
    LayoutInflater inflater;
    View inflatedView;
    private int screenWidth;

    /**
     * The list is held by reference, so items the caller adds or removes change getItemCount and
     * the bound rows. The RecyclerView only redraws after a notify call.
     */
    public FirstSplashListAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FirstSplashViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getName());

        // displayed rating is random, between 4.3 and 5.0
        Double rate = 4.3f + (Math.random() * 0.78999996f);
        // The double's text form is cut, not rounded, to three characters. A draw of 0.9 gives
        // about 5.011, which shows as "5.0". A draw of 0.1 gives about 4.379, which shows as
        // "4.3".
        String val = rate + "";
        val = val.substring(0, 3);
        holder.rateText.setText(val);

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(items.get(position).getIcon());
        // The launcher icon shows until the bitmap arrives, and centerCrop scales the image to
        // cover the view, trimming what overflows. Each bind issues a fresh request on the same
        // ImageView, so a recycled card switches to the new icon.
        requestBuilder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).
                into(holder.logoImage);
    }

    @Override
    public FirstSplashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FirstSplashViewHolder mainViewHolder;
        // The parent is passed only for its layout params, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        inflatedView = inflater.inflate(R.layout.s_first_splash_list_item, parent, false);
        mainViewHolder = new FirstSplashViewHolder(inflatedView);

        return mainViewHolder;
    }

    class FirstSplashViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cardLayout, cardLayout2;
        ImageView logoImage;
        TextView nameText, rateText, downloadText;
        LinearLayout appLayout;

        public FirstSplashViewHolder(View itemView) {
            super(itemView);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            cardLayout = itemView.findViewById(R.id.cv_main);
            // Integer division drops the remainder: widths of 1080 and 1083 pixels both give cards
            // 270 pixels wide.
            cardLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth/4, FrameLayout.LayoutParams.WRAP_CONTENT));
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
                        // Reading getAdapterPosition when the card is tapped makes the click
                        // follow the item currently bound to this recycled holder. A missing
                        // handler for the link is caught and shown as a toast.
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
