/*
 * Holds a teacher's day-life state as one serializable snapshot: the chosen day, the chosen campus
 * (id, list position and name), and a list of per-campus caches, and converts the whole object to
 * and from JSON with Gson. resetCampusList rebuilds the campus list from campus info beans with no
 * class selected, and getCampusBaseList turns it back into id and name beans. The current class is
 * found in two steps: the campus whose id equals currentCampusId, then that campus's class whose
 * id equals its currentClazzId. buildDayLifeUploadList reads the drink, eat, sleep and toilet
 * lists of that class, so currentCampusId must match an id in campusList before anything can be
 * uploaded.
 */
package com.dalnevia.teacher.model.mine;

import com.google.gson.Gson;

import kotlin.jvm.JvmStatic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p> Description  :  老师端，宝宝日常信息 - 存储的对象 - 校区列表。
 */
public final class DayLifeCache implements Serializable {

   public int teacherId;

   @NotNull
   public String currentDay = "";
   public int currentCampusId;

   /**
    * Starts at -1, the same value getCampusPositionById returns for an empty campus list.
    */
   public int currentCampusPosition = -1;
   @NotNull
   public String currentCampusName = "";

   /**
    * resetCampusList clears and refills this list in place, so a reference taken earlier from
    * getCampusList sees the new entries; setCampusList instead swaps in the caller's own list
    * object.
    */
   @NotNull
   public ArrayList<DayLifeCampusCache>  campusList  = new ArrayList<>();

   public final int getTeacherId() {
      return teacherId;
   }

   public final void setTeacherId(int teacherId) {
      this.teacherId = teacherId;
   }

   @NotNull
   public final String getCurrentDay() {
      return this.currentDay;
   }

   public final void setCurrentDay(@NotNull String currentDay) {

      this.currentDay = currentDay;
   }

   public final int getCurrentCampusId() {
      return this.currentCampusId;
   }

   public final void setCurrentCampusId(int currentCampusId) {
      this.currentCampusId = currentCampusId;
   }

   public final int getCurrentCampusPosition() {
      return this.currentCampusPosition;
   }

   public final void setCurrentCampusPosition(int currentCampusPosition) {
      this.currentCampusPosition = currentCampusPosition;
   }

   @NotNull
   public final String getCurrentCampusName() {
      return this.currentCampusName;
   }

   public final void setCurrentCampusName(@NotNull String currentCampusName) {

      this.currentCampusName = currentCampusName;
   }

   @NotNull
   public final ArrayList<DayLifeCampusCache> getCampusList() {
      return this.campusList;
   }

   public final void setCampusList(@NotNull ArrayList<DayLifeCampusCache> campusList) {

      this.campusList = campusList;
   }

   /**
    * Keeps the order and any duplicate ids of the input; an empty input leaves campusList empty.
    */
   public final void resetCampusList(@NotNull List<CampusInfoBean> campusList) {

      // Clearing first means earlier campus entries, with their selected classes and day-life
      // lists, are dropped rather than merged.
      this.campusList.clear();
      int index = 0;
      int size = campusList.size();

      while(index < size) {
         DayLifeCampusCache campusCache = new DayLifeCampusCache();

         campusCache.setId(campusList.get(index).getId());
         campusCache.setName(campusList.get(index).getName());
         // Position -1 and class id 0 mark "no class chosen": getCurrentClazz then finds a class
         // only if one has id 0.
         campusCache.setCurrentClazzPosition(-1);
         campusCache.setCurrentClazzId(0);

         this.campusList.add(campusCache);
         ++index;
      }

   }

   /**
    * Builds new beans on every call, so editing the returned list or its beans does not change the
    * cache; an empty campus list gives an empty result.
    */
   @NotNull
   public final List<CampusBaseBean> getCampusBaseList() {

      ArrayList<CampusBaseBean> resultList = new ArrayList<>();

      int index = 0;

      for(int max = this.campusList.size(); index < max; ++index) {

         CampusBaseBean campusBaseBean = new CampusBaseBean();

         campusBaseBean.setId(this.campusList.get(index).getId());
         campusBaseBean.setName(this.campusList.get(index).getName());

         resultList.add(campusBaseBean);
      }

        return resultList;
    }

   /**
    * Collects upload beans from the current class in drink, eat, sleep, toilet order. Beans whose
    * conversion returns null are skipped. No current class, or a list not loaded yet, adds
    * nothing.
    */
   @NotNull
   public final List<DayLifeUploadBean> buildDayLifeUploadList() {

      ArrayList<DayLifeUploadBean> resultList = new ArrayList<>();

      // Null when no campus has currentCampusId or its current class id matches no class.
      DayLifeClazzCache cache = this.getCurrentClazz();

      ArrayList<DayLifeCacheBean> item;
      Integer count;

      item = cache != null ? cache.getDrinkList() : null;
      count = null;
      if (item != null) {
         count = item.size();
      }

      // A null cache leaves item null and count null, so this test also keeps cache.getDrinkList()
      // below from running on a null cache.
      if (count != null && count > 0) {
         // Example: drink has 2 beans, eat is empty, sleep has 1 whose conversion returns null,
         // toilet has 1; the result holds 3 beans, drink ones first.
         item = cache.getDrinkList();
         if (item != null) {
            Iterator<DayLifeCacheBean> iterator = item.iterator();

            while(iterator.hasNext()) {
               DayLifeCacheBean cacheBean = iterator.next();

               DayLifeUploadBean uploadBean = DayLifeUploadBean.Companion.fromDayLifeCacheBean(cacheBean);

               if (uploadBean != null) {
                  resultList.add(uploadBean);
               }
            }
         }
      }

      item = cache != null ? cache.getEatList() : null;
      count = null;
      if (item != null) {
         count = item.size();
      }

      if (count != null && count > 0) {
         item = cache.getEatList();
         if (item != null) {
            Iterator<DayLifeCacheBean> iterator = item.iterator();

            while(iterator.hasNext()) {
               DayLifeCacheBean cacheBean = iterator.next();

               DayLifeUploadBean uploadBean = DayLifeUploadBean.Companion.fromDayLifeCacheBean(cacheBean);

               if (uploadBean != null) {
                  resultList.add(uploadBean);
               }
            }
         }

      }

      item = cache != null ? cache.getSleepList() : null;
      count = null;
      if (item != null) {
         count = item.size();
      }

      if (count != null && count > 0) {
         item = cache.getSleepList();
         if (item != null) {
            Iterator<DayLifeCacheBean> iterator = item.iterator();

            while(iterator.hasNext()) {
               DayLifeCacheBean cacheBean = iterator.next();

               DayLifeUploadBean uploadBean = DayLifeUploadBean.Companion.fromDayLifeCacheBean(cacheBean);

               if (uploadBean != null) {
                  resultList.add(uploadBean);
               }
            }
         }
      }

      item = cache != null ? cache.getToiletList() : null;
      count = null;
      if (item != null) {
         count = item.size();
      }

      if (count != null && count > 0) {
         item = cache.getToiletList();
         if (item != null) {
            Iterator<DayLifeCacheBean> iterator = item.iterator();

            while(iterator.hasNext()) {
               DayLifeCacheBean cacheBean = iterator.next();

               DayLifeUploadBean uploadBean = DayLifeUploadBean.Companion.fromDayLifeCacheBean(cacheBean);

               if (uploadBean != null) {
                  resultList.add(uploadBean);
               }
            }
         }
      }

      return resultList;
    }

   /**
    * Returns the index of the first campus with this id, -1 for an empty list, and 0 when a
    * non-empty list has no match. Example: ids [5, 7] give 1 for 7 and 0 for 9, the same as for 5.
    */
   public final int getCampusPositionById(int campusId) {

      int index = 0;

      if (this.campusList.size() == 0) {
         return -1;
      }

      for(int max = this.campusList.size(); index < max; ++index) {
         if (this.campusList.get(index).getId() == campusId) {
            return index;
         }
      }

      return 0;
   }

   /**
    * Linear search; with duplicate ids the first entry wins, and null comes back for an empty list
    * or an id not found.
    */
   @Nullable
    public final DayLifeCampusCache getCampusById(int campusId) {

      int i = 0;
      int count = this.campusList.size();

      if (count > 0) {
         for (i = 0; i < count; ++i) {
            if (campusId == this.campusList.get(i).getId()) {
               return this.campusList.get(i);
            }
         }
      }

        return null;
    }

   /**
    * Null when the campus is missing, its class list is null or empty, or no class has clazzId;
    * otherwise the first class with that id.
    */
   private final DayLifeClazzCache getClazzById(int campusId, int clazzId) {

      DayLifeCampusCache campusCache = this.getCampusById(campusId);

      if (campusCache != null) {

         int index = 0;
         ArrayList<DayLifeClazzCache> clazzCaches = campusCache.getClazzList();
         Integer clazzCount;
         if (clazzCaches != null) {
            clazzCount = clazzCaches.size();
         } else {
            clazzCount = null;
         }

         if (clazzCount != null && clazzCount > 0) {
            for(int lastIndex = clazzCount; index < lastIndex; ++index) {

               ArrayList<DayLifeClazzCache> cacheList = campusCache.getClazzList();

               DayLifeClazzCache lifeClazzCache = cacheList.get(index);

               if (clazzId == lifeClazzCache.getId()) {
                  return lifeClazzCache;
               }
            }
            return null;
         }
      }

      return null;
   }

   @Nullable
   public final DayLifeClazzCache getCurrentClazz() {

      DayLifeCampusCache campusCache = this.getCampusById(this.currentCampusId);
       if (campusCache != null) {
          // campusCache.getId() equals currentCampusId here, so getClazzById looks the same campus
          // up again before scanning its classes.
          return this.getClazzById(campusCache.getId(), campusCache.getCurrentClazzId());
       } else {
      return null;
       }
   }

   /**
    * Gson writes the instance fields through reflection, including the nested campus and class
    * caches; the static Companion field is left out because Gson skips static fields by default.
    */
   @NotNull
   public final String toGson() {

      return new Gson().toJson(this);
    }

   @JvmStatic
   @NotNull
   public static final DayLifeCache fromGson(@NotNull String gson) {
      return Companion.fromGson(gson);
   }

   public static final class Companion {
       public Companion() {
       }

       @JvmStatic
      @NotNull
       public final DayLifeCache fromGson(@NotNull String gson) {

           // Gson builds the object with the no-argument constructor, so fields absent from the
           // JSON keep their defaults such as "" and -1; malformed JSON makes Gson throw.
           return new Gson().fromJson(gson, DayLifeCache.class);
        }
   }

   /**
    * Single shared instance that the static fromGson delegates to.
    */
   public static final Companion Companion = new Companion();

}
