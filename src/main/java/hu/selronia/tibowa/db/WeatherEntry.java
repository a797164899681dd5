/*
 * Holds one weather reading as a plain record of public, writable fields. These cover a time stamp
 * split into calendar parts, the city and its coordinates, current, minimum and maximum
 * temperature, humidity, condition codes and texts, cloud cover and wind. They also cover rain and
 * snow amounts with units and probabilities, sunrise and sunset, and a UV index. An entry can be
 * built empty and filled field by field, or filled in one call through the full constructor;
 * toString prints every field for logging.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class WeatherEntry {

    public long id;
    public long time;
    public int year;
    public int month;
    public int week;
    public int day;
    public int hour;
    public int minute;
    /**
     * A free string that is not checked against any fixed set of values.
     */
    public String type;

    public long cityId;
    public String cityName;
    public double locationLatitude;
    public double locationLongitude;
    public float temperatureCurrent;
    public float temperatureMin;
    public float temperatureMax;
    public int humidity;
    /**
     * A byte holds only -128 to 127, so a larger int that a caller casts into it wraps around; for
     * example, 200 becomes -56.
     */
    public byte weatherId;   //1byte
    public int conditionId;
    public String conditionMain;
    public String conditionDescription;
    public int cloudsAll;
    public float windSpeed;
    public float windDeg;
    public float rainValue;
    public String rainUnit;
    public int rainProbability;
    public float snowValue;
    public String snowUnit;
    public int snowProbability;
    /**
     * Kept as raw longs; toString prints them as numbers, not as dates.
     */
    public long sunRise;
    public long sunSet;
    public int uvIndex;

    /**
     * Leaves strings null and numbers 0, so a caller must set every field it later reads.
     */
    public WeatherEntry() {
    }

    /**
     * Arguments run week before month while the fields list month first; because many neighbouring
     * parameters share a type, such as the int and float runs, a swapped argument still compiles.
     */
    public WeatherEntry(long id, long time, int year, int week, int month, int day, int hour, int minute, String type,
                        long cityId, String cityName, double locationLatitude, double locationLongitude, float temperatureCurrent, float temperatureMin, float temperatureMax, int humidity, byte weatherId, int conditionId, String conditionMain, String conditionDescription, int cloudsAll, float windSpeed, float windDeg, float rainValue, String rainUnit, int rainProbability, float snowValue, String snowUnit, int snowProbability, long sunRise, long sunSet, int uvIndex) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.type = type;
        this.cityId = cityId;
        this.cityName = cityName;
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
        this.temperatureCurrent = temperatureCurrent;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.humidity = humidity;
        this.weatherId = weatherId;
        this.conditionId = conditionId;
        this.conditionMain = conditionMain;
        this.conditionDescription = conditionDescription;
        this.cloudsAll = cloudsAll;
        this.windSpeed = windSpeed;
        this.windDeg = windDeg;
        this.rainValue = rainValue;
        this.rainUnit = rainUnit;
        this.rainProbability = rainProbability;
        this.snowValue = snowValue;
        this.snowUnit = snowUnit;
        this.snowProbability = snowProbability;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.uvIndex = uvIndex;
    }

    @Override
    public String toString() {
        // time goes through Date.toString, which uses the default time zone, while sunRise, sunSet
        // and uvIndex print as raw numbers inside single quotes.
        return "WeatherEntry{" +
                "id=" + id +
                ", time=" + new Date(time) +
                ", year=" + year +
                ", week=" + week +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", type=" + type +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", locationLatitude=" + locationLatitude +
                ", locationLongitude=" + locationLongitude +
                ", temperatureCurrent=" + temperatureCurrent +
                ", temperatureMin=" + temperatureMin +
                ", temperatureMax=" + temperatureMax +
                ", humidity=" + humidity +
                ", weatherId=" + weatherId +
                ", conditionId=" + conditionId +
                ", conditionMain='" + conditionMain + '\'' +
                ", conditionDescription='" + conditionDescription + '\'' +
                ", cloudsAll=" + cloudsAll +
                ", windSpeed=" + windSpeed +
                ", windDeg=" + windDeg +
                ", rainValue=" + rainValue +
                ", rainUnit='" + rainUnit + '\'' +
                ", rainProbability=" + rainProbability +
                ", snowValue=" + snowValue +
                ", snowUnit='" + snowUnit + '\'' +
                ", snowProbability=" + snowProbability +
                ", sunRise='" + sunRise + '\'' +
                ", sunSet='" + sunSet + '\'' +
                ", uvIndex='" + uvIndex + '\'' +
                ", weather2Id=" + 0 +
                ", weatherAvgId=" + 0 +
                ", conditionDescriptionAverage='" + "null" + '\'' +
                ", conditionDescriptionAmPm='" + "null" + '\'' +
                '}';
    }
}
