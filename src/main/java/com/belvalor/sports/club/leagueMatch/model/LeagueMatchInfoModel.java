/*
 * Read-only summary of one league or cup. It holds names and images, city, ready-made display
 * strings for player type, match type and status, host, remarks, time span and club count. Only
 * status has both a numeric code and a display string. The other types arrive as strings alone.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 联赛/杯赛
 */
public class LeagueMatchInfoModel {

    private int id;
    private String leagueMatchName;
    private String leagueMatchLogo;
    private String leagueMatchHeadpic;
    private String cityName;
    private String matchPlayerTypeStr;
    private String matchTypeStr;
    /**
     * Nothing here keeps status and statusStr in step with each other.
     */
    private int status;
    private String statusStr;
    private String hostName;
    private String remarks;
    //毫秒
    private long startTime;
    private long endTime;
    /**
     * The club count is stored as given and is not derived from any list in this model.
     */
    private int clubNums;

    public int getId() {
        return id;
    }

    public String getLeagueMatchName() {
        return leagueMatchName;
    }

    public String getLeagueMatchLogo() {
        return leagueMatchLogo;
    }

    public String getLeagueMatchHeadpic() {
        return leagueMatchHeadpic;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMatchPlayerTypeStr() {
        return matchPlayerTypeStr;
    }

    public String getMatchTypeStr() {
        return matchTypeStr;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getHostName() {
        return hostName;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getClubNums() {
        return clubNums;
    }
}
