/*
 * Holds the custom C2D_MESSAGE permission name as a string constant nested under permission.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

public final class Manifest {

   public static final class permission {
      public static final String C2D_MESSAGE = "com.velroro.flower.purple.red.nature.yellow.wallpapers.permission.C2D_MESSAGE";
   }
}
