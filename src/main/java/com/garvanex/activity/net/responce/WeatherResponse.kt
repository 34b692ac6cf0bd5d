package com.garvanex.activity.net.responce

import java.io.Serializable

/**
 * The weather feed. WeatherViewBinder prefers hko (observatory values and icon URL) and falls back
 * to main and weather[0].icon; any part may be missing. Values are kept as text, numbers included.
 */
class WeatherResponse : Serializable {
    var hko: Hko? = null
    var main: Main? = null
    var weather: List<Weather>? = null

    class Hko : Serializable {
        var temperature: Reading? = null
        var humidity: Reading? = null
        var iconUrl: String? = null
    }

    class Reading : Serializable {
        var value: String? = null
        var place: String? = null
    }

    class Main : Serializable {
        var temp: String? = null
        var humidity: String? = null
    }

    class Weather : Serializable {
        var icon: String? = null
    }
}
