/*
 * Converts today's Gregorian date to a Julian day number and from that to a tabular Islamic date,
 * returning both in an array that writeIslamicDate formats as day, month name and year.
 */
package com.valtario.pray_time;

import android.app.Activity;

import java.util.Calendar;

public class DateHigri extends Activity {

	/**
	 * Modulo that is never negative, e.g. gmod(-3, 7) = (-3 + 7) % 7 = 4.
	 */
	static double gmod(double n, double m) {

		return (((n % m) + m) % m);

	}


	
	static double[] kuwaiticalendar(boolean adjust) {

		Calendar today = Calendar.getInstance(); 

		int adj;
		if (adjust) {
			adj = 0;
		} else {
			adj = 1;
		}
		if (adjust) {
			int adjustmili = (1000 * 60 * 60 * 24) * adj;

			long todaymili = today.getTimeInMillis() + adjustmili;
			today.setTimeInMillis(todaymili);
		}

		double day = today.get(Calendar.DAY_OF_MONTH);
		double month = today.get(Calendar.MONTH);
		double year = today.get(Calendar.YEAR);
		
		// calculate Gregorian to Kuwaiti conversion
		double m = month + 1;
		double y = year;

		// January and February count as months 13 and 14 of the previous year, and b drops from
		// the Gregorian correction to 0 before 1583, with the October 1582 change handled below.
		if (m < 3) {
			y -= 1;
			m += 12;
		}

		double a = Math.floor(y / 100.);
		double b = 2 - a + Math.floor(a / 4.);
		if (y < 1583)
			b = 0;
		if (y == 1582) {
			if (m > 10)
				b = -10;
			if (m == 10) {
				b = 0;
				if (day > 4)
					b = -10;
			}
		}

		double jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524;

		b = 0;
		if (jd > 2299160) {
			a = Math.floor((jd - 1867216.25) / 36524.25);
			b = 1 + a - Math.floor(a / 4.);
		}
		double bb = jd + b + 1524;
		double cc = Math.floor((bb - 122.1) / 365.25);
		double dd = Math.floor(365.25 * cc);
		double ee = Math.floor((bb - dd) / 30.6001);
		day = (bb - dd) - Math.floor(30.6001 * ee);
		month = ee - 1;
		if (ee > 13) {
			cc += 1;
			month = ee - 13;
		}
		year = cc - 4716;

		double wd = gmod(jd + 1, 7) + 1;

		double iyear = 10631. / 30.;
		double epochastro = 1948084;
		double shift1 = 0.1335;

		// Days are split into 30-year cycles of 10631 days; e.g. jd 2451545 leaves z 3804 after 47
		// cycles, then j 10 and year 1420, then z 261, month 9 and day 25.
		double z = jd - epochastro;
		double cyc = Math.floor(z / 10631.);
		z = z - 10631 * cyc;
		double j = Math.floor((z - shift1) / iyear);
		double iy = 30 * cyc + j;

		z = z - Math.floor(j * iyear + shift1);
		double im = Math.floor((z + 28.5001) / 29.5);
		if (im == 13)
			im = 12;
		double id = z - Math.floor(29.5001 * im - 29);

		double myRes[] = new double[8];

		myRes[0] = day; // calculated day (CE)
		myRes[1] = month - 1; // calculated month (CE)
		myRes[2] = year; // calculated year (CE)
		myRes[3] = jd - 1; // julian day number
		myRes[4] = wd - 1; // weekday number
		myRes[5] = id; // islamic date
		// Stored zero-based, so it indexes iMonthNames directly, which therefore needs 12 entries.
		myRes[6] = im - 1; // islamic month
		myRes[7] = iy; // islamic year

		return myRes;

	}

	public static String writeIslamicDate(String[] iMonthNames) {
		boolean dayTest = true;
		double[] iDate = DateHigri.kuwaiticalendar(dayTest);
		String outputIslamicDate = (int) iDate[5] + " " + iMonthNames[(int) iDate[6]]
				+ " " + (int) iDate[7];
		return outputIslamicDate;
	}

}
