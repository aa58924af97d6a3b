/*
 * Converts raw numbers or names into the Wawaji protocol enums and sorts game types into currency
 * and timing groups. None of the parsing methods throw. Game-type lookups return null on a miss,
 * and currency lookups fall back to CurrencyType.Unknown. getArcadeGameTimeType is the hub that
 * isTimeGame and isSupportCountdown build on. It calls isCircusGame only after ruling out null.
 * Room statuses are collapsed into the coarser UserRoomStatus.
 */
package com.valrotra.wawa.model;

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.ArcadeGameTimeType;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.StringUtil;

/**
 * 放置一些枚举的便捷方法
 */
public class GlobalType {

    /**
     * Returns null when the number has no matching constant or the lookup throws, so callers must
     * check for null.
     */
    public static Wawaji.GameType getGameType(int number) {
        Wawaji.GameType gameType = null;
        try {
            gameType = Wawaji.GameType.forNumber(number);
        } catch (Throwable ignored) {
        }
        return gameType;
    }

    /**
     * A null or empty name skips the lookup. An unknown name makes valueOf throw, which is logged
     * and turned into null.
     */
    public static Wawaji.GameType getGameType(String name) {
        if (StringUtil.isNotEmpty(name)) {
            try {
                return Wawaji.GameType.valueOf(name);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both a missing constant and a thrown error end at Unknown, so the result is never null.
     */
    public static Wawaji.CurrencyType getCurrencyType(int number) {
        Wawaji.CurrencyType currencyType;
        try {
            currencyType = Wawaji.CurrencyType.forNumber(number);
            if (currencyType == null)
                currencyType = Wawaji.CurrencyType.Unknown;
        } catch (Throwable ex) {
            ex.printStackTrace();
            currencyType = Wawaji.CurrencyType.Unknown;
        }
        return currencyType;
    }

    public static Wawaji.CurrencyType getCurrencyType(String name) {
        if (StringUtil.isNotEmpty(name)) {
            try {
                return Wawaji.CurrencyType.valueOf(name);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return Wawaji.CurrencyType.Unknown;
    }

    public static Wawaji.CurrencyType getCurrencyType(Wawaji.GameType gameType) {
        // Any type whose enum name contains COIN_PUSHER maps to Coin, and every other type maps to
        // Score. The type must be non-null, since isCircusGame reads its name.
        return GlobalType.isCircusGame(gameType) ? Wawaji.CurrencyType.Coin : Wawaji.CurrencyType.Score;
    }

    public static ArcadeGameTimeType getArcadeGameTimeType(Wawaji.GameType gameType) {
        if (gameType == null || gameType == Wawaji.GameType.UNKNOWN)
            return ArcadeGameTimeType.UNKNOWN;
        // The null check must come first because isCircusGame dereferences the type. Any constant
        // whose name contains COIN_PUSHER lands in TIME alongside the two named types, and all
        // other known types count by ROUND.
        if (gameType == Wawaji.GameType.MONSTER_HUNTER || gameType == Wawaji.GameType.OCEAN_PARK || isCircusGame(gameType))
            return ArcadeGameTimeType.TIME;
        else
            return ArcadeGameTimeType.ROUND;
    }

    public static boolean isTimeGame(Wawaji.GameType type) {
        return getArcadeGameTimeType(type) == ArcadeGameTimeType.TIME;
    }

    public static boolean isCircusGame(Wawaji.GameType type) {
        return type.name().contains("COIN_PUSHER");
    }

    public static boolean isSupportCountdown(Wawaji.GameType gameType) {
        // CRAZY_HIPPOS maps to ROUND but is still treated as supporting a countdown.
        return GlobalType.getArcadeGameTimeType(gameType) == ArcadeGameTimeType.TIME || gameType == Wawaji.GameType.CRAZY_HIPPOS;
    }

    public static boolean isSupportShowScoreInPlaying(Wawaji.GameType type) {
        return type == Wawaji.GameType.MONSTER_HUNTER || type == Wawaji.GameType.OCEAN_PARK;
    }

    public static int getInUsingText(String type) {
        // Returns a string resource id. A null, empty or unknown name parses to null and so picks
        // hot_gaming.
        return GlobalType.getGameType(type) == Wawaji.GameType.WAWA ? R.string.in_using : R.string.hot_gaming;
    }

    public static UserRoomStatus transitRoomStatusToUserRoomStatus(Wawaji.RoomStatus status) {
        // Starts at FREE, so null and any status not listed below also come out as FREE.
        UserRoomStatus userRoomStatus = UserRoomStatus.FREE;
        if (status == Wawaji.RoomStatus.FREE)
            userRoomStatus = UserRoomStatus.FREE;
        else if (status == Wawaji.RoomStatus.IN_USE || status == Wawaji.RoomStatus.WAIT_FOR_START_GAME_RESPOND
                || status == Wawaji.RoomStatus.CLEANING || status == Wawaji.RoomStatus.BONUS)
            userRoomStatus = UserRoomStatus.IN_USING;
        else if (status == Wawaji.RoomStatus.MAINTAIN || status == Wawaji.RoomStatus.NOT_AVAILABLE
                || status == Wawaji.RoomStatus.MACHINE_NOT_CONNECTED)
            userRoomStatus = UserRoomStatus.MAINTAIN;
        else if (status == Wawaji.RoomStatus.REPLENISH)
            userRoomStatus = UserRoomStatus.REPLENISH;
        return userRoomStatus;
    }
}
