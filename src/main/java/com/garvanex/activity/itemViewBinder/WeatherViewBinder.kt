/*
 * Fills a single weather card with the date, temperature, humidity, place and an icon. When
 * item.hko is present its values and remote icon URL are used. Otherwise the card falls back to
 * the main readings and maps the weather icon code to a bundled mipmap. Any missing reading is
 * shown as "--".
 */
package com.garvanex.activity.itemViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garvanex.activity.R
import com.garvanex.activity.net.responce.WeatherResponse
import com.garvanex.activity.utils.DateUtils
import java.util.regex.Pattern
import me.drakeet.multitype.ItemViewBinder

class WeatherViewBinder : ItemViewBinder<WeatherResponse, WeatherViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_weather, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: WeatherResponse) {
        val context = holder.itemView.context
        holder.tvDate.text = DateUtils.stringDate
        // A non-null hko whose temperature is null shows "--" and does not fall back to main.
        val temperature = if (item.hko != null) item.hko?.temperature?.value ?: "--" else item.main?.temp ?: "--"
        val humidity = if (item.hko != null) item.hko?.humidity?.value ?: "--" else item.main?.humidity ?: "--"
        holder.tvTemperature.text = context.getString(R.string.temperature, temperature)
        holder.tvHumidity.text = context.getString(R.string.humidity, humidity)
        // The place comes only from hko, so the text is set to null when hko is absent.
        holder.tvPlace.text = item.hko?.temperature?.place
        if (item.hko != null) {
            Glide.with(context).load(item.hko?.iconUrl).into(holder.ivWeather)
        } else {
            var iconId = ""
            // "03d" is used when weather or its first icon is null. An empty list still throws on
            // get(0).
            val icon = item.weather?.get(0)?.icon ?: "03d"
            // Take the numeric part of the icon code to pick the local weather image
            val p = Pattern.compile("[0-9]{1,2}")
            val m = p.matcher(icon)
            // Keeps the last one- or two-digit run, so "03d" yields "03" and "10n" yields "10",
            // which names weather_img_03 or weather_img_10.
            while (m.find()) {
                iconId = m.group(0)
            }
            // getIdentifier returns 0 when no such mipmap exists, and setImageResource(0) then
            // leaves the view with no image.
            val imageId = context.resources.getIdentifier("weather_img_$iconId", "mipmap", context.packageName)
            holder.ivWeather.setImageResource(imageId)
        }

    }

    /**
     * Looks up the child views once per holder so that binding does not repeat findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate = itemView.findViewById(R.id.tv_date) as TextView
        val tvTemperature = itemView.findViewById(R.id.tv_temperature) as TextView
        val tvHumidity = itemView.findViewById(R.id.tv_humidity) as TextView
        val tvPlace = itemView.findViewById(R.id.tv_place) as TextView
        val ivWeather = itemView.findViewById(R.id.iv_weather) as ImageView
    }
}
