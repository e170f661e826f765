package com.norriren.map.satellitepointfinderw;

public class Util{
    
    /*	Function GEOM
	arguments:
              es_lat	earth station latitude in degrees
              es_lon	earth station longitude in degrees
              sat_lon	satellite longitude in degrees
              v_polar	polarization, one of 'H', 'V', 'C'
              param	one of epol (Polarization Rotation angle)
                              , eaz (Azimuth), eel (elevation)
                              , esr (slant range), saz, sel
    
    Returns:
        Desired parameter. (degrees, km)
        Returns 0 when 'param' is not one of the values listed above.
    */
    public static double Geom( double es_lat
                                , double es_lon
                                , double sat_lon
                                , String v_polar
                                , String param){
    
        // Constants below are in metres; only the slant range is turned into km.
        double dtr = Math.PI/180;  //	degrees to radians
        double RTD = 180/Math.PI;  //	radians to degrees
        double Rearth = 6378144;	//	{EQUATORIAL radius of the Earth (meters)}
        double Re_sync = 42164500;	//	{SYNCHRONOUS radius of the Earth (meters)}
        double Fea = 1/298.257;	//	{Flattening Ratio of Earth}

        // Upper-casing lets 'c' match "C"; a null v_polar throws here. Param is matched
        // case-sensitively, so "EAZ" returns 0.
        String polar = v_polar.toUpperCase();
        double	v_Geom = 0;
        
        double Dif_lon = es_lon - sat_lon;	//	Linear Difference between Earth Station and Satellite
    
        // Station on the ellipsoid at zero height, in a frame turned so the station sits at
        // longitude 0: x = N cos(lat), z = (1-f)^2 N sin(lat), with N = a/sqrt(1-(2-f)f
        // sin^2(lat)).
        double    x_1 = Rearth*Math.cos(es_lat*dtr)/Math.sqrt(1-(2-Fea)*Fea*Math.pow((Math.sin(es_lat*dtr)),2));
                    //	x coordinate of Earth Station
        double x_2 = Re_sync*Math.cos(Dif_lon*dtr);
                    //	x coordinate of Satellite
        double y_2 = Re_sync*Math.sin(Dif_lon*dtr);
                    //	y coordinate of Satellite
        double z_1 = Math.pow((1-Fea),2)*Rearth*Math.sin(es_lat*dtr)/Math.sqrt(1-(2-Fea)*Fea*Math.pow((Math.sin(es_lat*dtr)),2));
                    //	Meridian axis of Earth Station
        double   Slant_Range = Math.sqrt(Math.pow((x_2 - x_1),2) + Math.pow((y_2),2) + Math.pow((z_1),2))/1000;
                    //	Slant Range Between Earth Station and Satellite, (km)
    
        if ("epol".equals(param)){	//	Polarization Rotation angle
            if ("C".equals(polar) || Dif_lon == 0) v_Geom = 0;	//	Circular Pol. or Equi Satellite/Station Longitude
            else if (Dif_lon > 0 && es_lat == 0) v_Geom = 90;
                        //	On the equator, East of the satellite
            else if (Dif_lon < 0 && es_lat == 0) v_Geom = -90;
                        //	On the equator, West of the satellite
            else{
                double Pol_num = (x_2 - x_1)*((x_2 - x_1)*(Math.sin(es_lat*dtr)) + (Math.cos(es_lat*dtr))*z_1)
                                + (Math.pow(y_2,2))*(Math.sin(es_lat*dtr));
                double Pol_den = Math.sqrt((Math.pow((x_2 - x_1),2) + Math.pow(y_2,2))
                                *(Math.pow(y_2,2) + Math.pow( ((x_2 - x_1)*(Math.sin(es_lat*dtr)) + (Math.cos(es_lat*dtr))*z_1),2)));
                // atan(-u/sqrt(1-u^2)) + PI/2 is arccos(u); the same form recurs below.
                double Arc_cos = Math.atan(-(Pol_num/Pol_den)/Math.sqrt(-(Pol_num/Pol_den)*(Pol_num/Pol_den) + 1))
                                + 2*Math.atan(1);      //(PI/2)
                // Folds the arccos result into 0..90 degrees, so 120 becomes 60.
                double Arc_sin = Math.atan((Math.sin(Arc_cos))/Math.sqrt(-(Math.sin(Arc_cos))*(Math.sin(Arc_cos)) + 1));
                // Earlier branches leave Dif_lon and es_lat both non-zero, so this never divides
                // by zero. Dif_lon -10 and es_lat 40 give a product of -400 and a negative angle.
                v_Geom = ((Math.abs(Dif_lon*es_lat)/(Dif_lon*es_lat))*(Arc_sin))*RTD;
                        // abs(n)/n returns '-1' for negative 'n', and '1' for positive 'n'.
                        //	Multiplying by the derived value of 'Pol' times the sign of both
                        //	'Dif_lon' and 'es_lat' yields the polarization angle in
                        //	all 4 quadrants of the earth.
            }
        }else if ("eaz".equals(param)){	//	Azimuth
            // At the same longitude, a station on or south of the equator looks north (0) and a
            // northern one looks south (180).
            if (Dif_lon == 0){
                if (es_lat <= 0) v_Geom = 0;
                else v_Geom = 180;
            }else if (es_lat == 0){	//	Equatorial Azimuth determined by satellite longitude
                if (Dif_lon < 0) v_Geom = 90;
                else v_Geom = 270;
            }else{
                double CosCtr_ang = (Math.cos(Dif_lon*dtr))*(Math.cos(es_lat*dtr));
                // Central angle between the station and the sub-satellite point.
                double Acos_ctr = Math.atan(-CosCtr_ang/Math.sqrt(-CosCtr_ang*CosCtr_ang + 1)) + 2*Math.atan(1);      //(PI/2)
                double Cos_ga = -Math.tan(es_lat*dtr)/Math.tan(Acos_ctr);
                double Ga = (Math.atan(-Cos_ga/Math.sqrt(-Cos_ga*Cos_ga + 1)) + 2*Math.atan(1))*RTD;
                // Stations west of the satellite take Ga; stations east of it take the mirror, 360
                // - Ga.
                if (Dif_lon < 0) v_Geom = Ga;
                else v_Geom = 360 - Ga;
            }
        }else if ("eel".equals(param)){	//	Elevation
            double Re_prime = Math.sqrt(Math.pow(x_1,2) + Math.pow(z_1,2));
            // Law of cosines on lengths in metres, so the km slant range is scaled back by 1000.
            double Cos_el = (Math.pow(Re_prime,2) + Math.pow((1000*Slant_Range),2)
                            - Math.pow(Re_sync,2))/(2*Re_prime*Slant_Range*1000);
            double Elevation =(Math.atan(-Cos_el/Math.sqrt(-Cos_el*Cos_el + 1)) + 2*Math.atan(1))*RTD;
            v_Geom = Elevation - 90;	//	negative when the satellite is below the horizon
        }else if ("esr".equals(param)){	//	Slant Range
            v_Geom = Slant_Range;
        }else if ("saz".equals(param)){
            v_Geom = (90 - Math.abs(Dif_lon) - Math.abs(Math.atan((x_2 - x_1)/y_2)*RTD))*Math.abs(y_2)/y_2;
        }else if ("sel".equals(param)){
            v_Geom = Math.atan(z_1/(Math.sqrt(Math.pow((x_2-x_1),2) + Math.pow((y_2),2))))*RTD;
        }
        return v_Geom;
    } // End ALGORITHM
}
