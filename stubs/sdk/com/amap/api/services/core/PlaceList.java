/*
 * The places that the stand-ins for AMap's search SDK search (not an AMap class). The real AMap
 * search SDK is not used: its POI search, input tips and geocoder run on AMap's servers. These are
 * sixteen well-known places of Shanghai, the seeded city of the stand-in server, with approximate
 * GCJ-02 coordinates, their district, district code and street address.
 */
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public final String name;
        public final String type;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(String name, String type, String district, String adCode, String address,
              double latitude, double longitude) {
            this.name = name;
            this.type = type;
            this.province = "上海市";
            this.city = "上海市";
            this.cityCode = "021";
            this.district = district;
            this.adCode = adCode;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }

        public PoiItem toPoiItem() {
            return new PoiItem(name, address, province, district, point());
        }

        /** Empty keyword: every place. Otherwise the keyword is part of name, address or district. */
        public boolean matches(String keyword) {
            return keyword == null || keyword.isEmpty() || name.contains(keyword)
                    || address.contains(keyword) || district.contains(keyword);
        }

        /** Empty category: any. Otherwise one of the "|"-separated categories is part of the type. */
        public boolean hasCategory(String categories) {
            if (categories == null || categories.isEmpty()) {
                return true;
            }
            for (String category : categories.split("\\|")) {
                if (!category.isEmpty() && type.contains(category)) {
                    return true;
                }
            }
            return false;
        }

        /** Empty city: anywhere. Otherwise the city's code, the district's code or the city's name. */
        public boolean inCity(String cityOrCode) {
            return cityOrCode == null || cityOrCode.isEmpty() || cityOrCode.equals(cityCode)
                    || cityOrCode.equals(adCode) || city.startsWith(cityOrCode);
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("人民广场", "风景名胜;公园广场;城市广场", "黄浦区", "310101", "人民大道", 31.2317, 121.4752),
            new Place("上海博物馆", "科教文化服务;博物馆;博物馆", "黄浦区", "310101", "人民大道201号", 31.2285, 121.4755),
            new Place("南京东路步行街", "购物服务;特色商业街;步行街", "黄浦区", "310101", "南京东路", 31.2368, 121.4800),
            new Place("新天地", "购物服务;特色商业街;特色商业街", "黄浦区", "310101", "太仓路181弄", 31.2190, 121.4752),
            new Place("豫园", "风景名胜;公园广场;公园", "黄浦区", "310101", "安仁街218号", 31.2272, 121.4921),
            new Place("外滩", "风景名胜;风景名胜;风景名胜", "黄浦区", "310101", "中山东一路", 31.2400, 121.4905),
            new Place("卢湾体育馆", "体育休闲服务;运动场馆;体育馆", "黄浦区", "310101", "肇嘉浜路128号", 31.2060, 121.4690),
            new Place("东方明珠广播电视塔", "风景名胜;风景名胜;风景名胜", "浦东新区", "310115", "世纪大道1号", 31.2397, 121.4998),
            new Place("源深体育中心", "体育休闲服务;运动场馆;综合体育馆", "浦东新区", "310115", "源深路655号", 31.2335, 121.5330),
            new Place("世纪公园", "风景名胜;公园广场;公园", "浦东新区", "310115", "锦绣路1001号", 31.2160, 121.5520),
            new Place("静安寺", "风景名胜;风景名胜;寺庙道观", "静安区", "310106", "南京西路1686号", 31.2235, 121.4452),
            new Place("上海体育场", "体育休闲服务;运动场馆;体育场", "徐汇区", "310104", "天钥桥路666号", 31.1830, 121.4375),
            new Place("虹口足球场", "体育休闲服务;运动场馆;足球场", "虹口区", "310109", "东江湾路444号", 31.2735, 121.4815),
            new Place("复旦大学(邯郸校区)", "科教文化服务;学校;高等院校", "杨浦区", "310110", "邯郸路220号", 31.2990, 121.5035),
            new Place("中山公园", "风景名胜;公园广场;公园", "长宁区", "310105", "长宁路780号", 31.2230, 121.4180),
            new Place("上海虹桥站", "交通设施服务;火车站;火车站", "闵行区", "310112", "申贵路1500号", 31.1950, 121.3200)
    ));

    private PlaceList() {
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }
}
