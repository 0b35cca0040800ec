/*
 * Declares potion effect queries by numeric id: whether an id is possible, its maximum and all its
 * values, plus a handle callback. The PotionEffectType overloads pass getId() to the int versions,
 * so implementers only supply the id-based methods.
 */
package me.brasavia;

import java.util.Collection;

import org.bukkit.potion.PotionEffectType;

public interface PotionIds {
   int DOLPHINS_GRACE = 30;
   int LEVITATION = 25;
   int SLOW_FALLING = 28;

   boolean possible(int id);

   default int max(PotionEffectType type) {
      return this.max(type.getId());
   }

   default Collection<Integer> all(PotionEffectType type) {
      return this.all(type.getId());
   }

   void handle(O0OO0O00OO0OO0O0O0 data);

   Collection<Integer> all(int id);

   int max(int id);

   default boolean possible(PotionEffectType type) {
      return this.possible(type.getId());
   }
}
