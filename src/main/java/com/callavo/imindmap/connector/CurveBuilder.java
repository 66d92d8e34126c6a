/*
 * Appends intermediate points for a connector from (x1, y1) to (x2, y2) to the caller's list, but
 * never the endpoints, which ConnectorPath adds around them. Shapes come from three techniques:
 * interpolateCurve rescales a reference curve, addSineCurve samples a sine-shaped bend, and
 * addEasedCurve builds a vertical run, quarter-circle arc and horizontal run. Every interpolation
 * goes through lerp.
 */
package com.callavo.imindmap.connector;

import com.ixdarex.path.PathPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CurveBuilder {
   // Maps the control points of a reference curve running from p1 to p2 onto the span (x1, y1)-(x2, y2).
   private static void interpolateCurve(double x1, double y1, double x2, double y2, List points, PathPoint p1, List controls, PathPoint p2) {
      // Each control becomes an x and a y fraction of the reference span, and the fractions are
      // applied to the target span, so each axis stretches on its own. In addCurveLeft, (2708,
      // 1945) gives about (0.099, 0.337), which lands near (9.9, 33.7) on a span from (0,0) to
      // (100,100).
      List ratios = new ArrayList();
      Iterator i = controls.iterator();

      while(i.hasNext()) {
         PathPoint inBase = (PathPoint)i.next();
         double inXRatio = (inBase.getX() - p1.getX()) / (p2.getX() - p1.getX());
         double inYRatio = (inBase.getY() - p1.getY()) / (p2.getY() - p1.getY());
         ratios.add(new PathPoint(inXRatio, inYRatio));
      }

      for(int inBase2 = 0; inBase2 < controls.size(); ++inBase2) {
         double inX = lerp(x1, x2, ((PathPoint)ratios.get(inBase2)).getX());
         double inY = lerp(y1, y2, ((PathPoint)ratios.get(inBase2)).getY());
         points.add(new PathPoint(inX, inY));
      }

   }

   /**
    * Shares the endpoints and outer controls of addCurveRight and differs only in the middle
    * control.
    */
   public static void addCurveLeft(double x1, double y1, double x2, double y2, List points) {
      PathPoint p1 = new PathPoint(2680.0D, 2009.0D);
      ArrayList controls = new ArrayList();
      controls.add(new PathPoint(2708.0D, 1945.0D));
      controls.add(new PathPoint(2765.0D, 1857.0D));
      controls.add(new PathPoint(2866.0D, 1825.0D));
      PathPoint p2 = new PathPoint(2963.0D, 1819.0D);
      interpolateCurve(x1, y1, x2, y2, points, p1, controls, p2);
   }

   public static void addCurveRight(double x1, double y1, double x2, double y2, List points) {
      PathPoint p1 = new PathPoint(2680.0D, 2009.0D);
      ArrayList controls = new ArrayList();
      controls.add(new PathPoint(2708.0D, 1945.0D));
      controls.add(new PathPoint(2760.0D, 1853.0D));
      controls.add(new PathPoint(2866.0D, 1825.0D));
      PathPoint p2 = new PathPoint(2963.0D, 1819.0D);
      interpolateCurve(x1, y1, x2, y2, points, p1, controls, p2);
   }

   public static void addSmoothCurve(double x1, double y1, double x2, double y2, List points) {
      addEasedCurve(x1, y1, x2, y2, points, false);
   }

   public static void addCappedCurve(double x1, double y1, double x2, double y2, List points) {
      addEasedCurve(x1, y1, x2, y2, points, true);
   }

   public static void addSineCurve(double x1, double y1, double x2, double y2, List points) {
      double width = Math.abs(x2 - x1);
      double height = Math.abs(y2 - y1);
      double radius = 100.0D;
      // The bend spans at most 100 units across, or the whole width when that is narrower.
      double apexLength = Math.min(radius, width);
      double xDir = Math.signum(x2 - x1);
      double impactY = y2;
      double yDir = Math.signum(y2 - y1);
      double drop = height - height;
      if(Math.abs(drop) > 1.0D) {
         for(int apexX = 1; apexX < 3; ++apexX) {
            double ti = (double)apexX;
            double arcAngle = 2.0D;
            double y = lerp(y1, y1 + drop * yDir, ti / arcAngle);
            points.add(new PathPoint(x1, y));
         }
      }

      // Samples t = 1/4, 1/2 and 3/4; the sine term pushes y ahead of the straight line and x
      // behind it. At t = 1/2 from (0,0) to (300,100) the bulge is 1/7, giving about (42.9, 57.1).
      for(int step = 1; step < 4; ++step) {
         double apexY = (double)step / 4.0D;
         double arcAngle1 = 3.141592653589793D * apexY;
         double bulge = Math.sin(arcAngle1) / 7.0D;
         double curveY = lerp(impactY - yDir * height, impactY, bulge * apexY + apexY);
         double curveX = x1 + (apexY + -apexY * bulge) * xDir * apexLength;
         points.add(new PathPoint(curveX, curveY));
      }

      // When the width exceeds the bend by more than 1, points at half and all of the remaining
      // run are added at y2: x 200 and 300 in that example.
      drop = apexLength - width;
      if(Math.abs(drop) > 1.0D) {
         for(int step = 1; step < 3; ++step) {
            double ti1 = 2.0D;
            double x = lerp(xDir * apexLength + x1, x2, (double)step / ti1);
            points.add(new PathPoint(x, impactY));
         }
      }

   }

   private static void addEasedCurve(double x1, double y1, double x2, double y2, List points, boolean capped) {
      double width = Math.abs(x2 - x1);
      double height = Math.abs(y2 - y1);
      // For the smooth style the radius is the whole height, so the arc fills the vertical span.
      double radius = Math.abs(y2 - y1);
      // The capped style limits the radius to 30, which leaves a straight vertical run above the
      // arc.
      if(capped) {
         radius = Math.min(radius, 30.0D);
      }

      double apexLength = Math.min(radius, width);
      double xDir = Math.signum(x2 - x1);
      double impactY = y2;
      double yDir = Math.signum(y2 - y1);
      // The vertical run at x1 is only added when it is longer than 1, as two points at its half
      // and at its end.
      double drop = height - radius;
      if(Math.abs(drop) > 1.0D) {
         for(int step = 1; step < 3; ++step) {
            double y = lerp(y1, y1 + drop * yDir, (double)step / 2.0D);
            points.add(new PathPoint(x1, y));
         }
      }

      // Quarter-circle bend from the vertical run into the horizontal run.
      for(int step = 1; step < 4; ++step) {
         // Angles are 22.5, 45 and 67.5 degrees; x scales 1 - cos by apexLength and y scales sin
         // by the radius, so the arc is elliptical when apexLength is less than the radius.
         double angle = 1.5707963267948966D * (double)step / 4.0D;
         double easeX = -Math.cos(angle) + 1.0D;
         double sine = Math.sin(angle);
         double startY = impactY - yDir * radius;
         PathPoint p2 = new PathPoint(easeX * xDir * apexLength + x1, lerp(startY, impactY, sine));
         points.add(p2);
      }

      // The horizontal run to x2 gets points at fractions 0, 0.01, 1/3 and 2/3. Capped, from (0,0)
      // to (200,100): vertical points (0,35) and (0,70), arc middle near (8.8, 91.2), and run
      // points at x 30, 31.7, 86.7 and 143.3.
      drop = apexLength - width;
      if(Math.abs(drop) > 1.0D) {
         double x = lerp(x1 + xDir * apexLength, x2, 0.0D);
         points.add(new PathPoint(x, impactY));
         x = lerp(x1 + xDir * apexLength, x2, 0.01D);
         points.add(new PathPoint(x, impactY));

         for(int step = 1; step < 3; ++step) {
            double ratio = (double)step / 3.0D;
            x = lerp(x1 + xDir * apexLength, x2, ratio);
            points.add(new PathPoint(x, impactY));
         }

      }
   }

   /**
    * Ratio 0 gives min and ratio 1 gives max; a ratio outside that range extrapolates.
    */
   private static double lerp(double min, double max, double ratio) {
      return (max - min) * ratio + min;
   }

   public static void addMidpoint(double x1, double y1, double x2, double y2, List points) {
      double x = lerp(x1, x2, 0.5D);
      double y = lerp(y1, y2, 0.5D);
      points.add(new PathPoint(x, y));
   }
}
