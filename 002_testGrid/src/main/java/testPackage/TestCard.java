/*
 * Endlessly fills nine cards, odd numbers black and even red, each labelled with its number, sets
 * every status true then false, and empties the array.
 */
package testPackage;

import unit4.cardLib.Card;

public class TestCard {
	public static void main(String[] args) {
		Card[] cards = new Card[9];
		while (true) {
			for (int i = 1; i <= cards.length; i++) {
				if (i % 2 == 0)
					cards[i - 1] = new Card(i, "red", i + "");
				else
					cards[i - 1] = new Card(i, "black", i + "");

			}
			for (int i = 0; i < cards.length; i++)
				cards[i].setStatus(true);
			for (int i = 0; i < cards.length; i++)
				cards[i].setStatus(false);
			for (int i = 0; i < cards.length; i++)
				cards[i] = null;
		}// while
	}// main
}// class
