/*
 * Enumerates every split of total identical items into parts ordered slots, keeps the splits that
 * pass the maxCounts limits, and stores them as PermutationScore entries sorted by score. The
 * constructor drives advance and increment through each split in the shared counts array, which
 * checkLimits, expand and countPermutations then read in turn; hasNext and next walk the sorted
 * results.
 */
package com.braderen.common.general.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PartitionEnumerator {
	private int total;

	private int parts;

	private int[] counts;

	private boolean started = false;

	private int[] maxCounts;

	PermutationScore[] results;

	int cursor = 0;

	int size = 0;

	private boolean valid = true;

	public PartitionEnumerator(int total, int parts, int[] maxCounts) {
		this.total = total;
		this.parts = parts;
		counts = new int[parts];
		this.maxCounts = maxCounts;

		enumerate();
	}

	public boolean advance() {
		// The terminal test runs before increment, which keeps idx + 1 inside the array there;
		// with total 0 the first call already stops.
		if (counts[parts - 1] == total)
			started = false;
		else if (started)
			increment();
		else {
			counts[0] = total;
			started = true;
		}
		return started;
	}

	public int[] getCounts() {
		return counts;
	}

	private void increment() {
		// idx will indicate the index of the leftmost part
		// greater than zero
		int idx = 0;
		int sum = 0;
		int sub_sum = 0;
		while (idx < parts && counts[idx] <= 0)
			idx++;

		// move one element from counts[idx] to counts[idx + 1]
		counts[(idx + 1)] = ++counts[(idx + 1)];

		// Slot 0 is refilled with whatever the slots right of idx do not hold and slots 1..idx are
		// cleared; for total 3, parts 3 the order is [3,0,0], [2,1,0], [1,2,0], [0,3,0], [2,0,1],
		// [1,1,1] and so on to [0,0,3].
		for (int i = idx + 1; i < parts; i++)
			sum += counts[i];

		int new_0 = total - sum;
		counts[0] = new_0;

		for (int i = 1; i <= idx; i++)
			counts[i] = 0;

		return;
	}

	public int[] expand() {
		int[] expanded = new int[total];
		int idx = total - 1;
		// Slot indices are written from the end, so counts [1,2,0] expands to [1,1,0].
		for (int i = 0; i < parts; i++) {
			if (counts[i] > 0) {
				for (int j = 0; j < counts[i]; j++) {
					expanded[idx] = i;
					idx--;
				}
			}
		}
		return expanded;
	}

	private void checkLimits() {
		valid = true;
		int idx = 0;
		int sum = 0;
		for (int i = 0; i < parts; i++) {
			// total - sum is the number of items in slot i and later, which must not exceed
			// maxCounts[i]; maxCounts needs at least parts entries.
			if (total - sum > maxCounts[i]) {
				valid = false;
				break;
			} else {
				sum += counts[i];
			}
		}
	}

	public int factorial(int n) {

		if (n <= 1) {
			return 1;
		} else {
			int product = n;

			// Results above 12! exceed the int range and wrap.
			for (int i = n; i > 1; i--) {
				product = product * ((i - 1));
			}
			return product;
		}
	}

	public int countPermutations() {
		int result = 1;

		for (int i = 0; i < parts; i++) {
			result = result * factorial(counts[i]);
		}

		// Multinomial count: for [1,2,0], 3! / (1! * 2! * 0!) = 3.
		return (factorial(total) / result);
	}

	private void enumerate() {
		List l = new ArrayList();
		while (advance()) {
			int[] current = getCounts();

			checkLimits();

			if (valid) {
				int[] expanded = expand();

				l.add(new PermutationScore(expanded, countPermutations()));
			}

		}

		// Ascending by PermutationScore.score; the sort is stable, so ties keep generation order.
		Collections.sort(l);

		Iterator itor = l.iterator();
		results = new PermutationScore[l.size()];
		int idx = 0;

		while (itor.hasNext()) {
			PermutationScore e = (PermutationScore) itor.next();
			results[(idx++)] = e;
		}

		cursor = 0;
		size = l.size();
	}

	public boolean hasNext() {
		if (cursor < size) {
			return true;
		} else {
			return false;
		}
	}

	public Object next() {
		// No bounds check: callers must test hasNext first, or the array access throws.
		PermutationScore np = results[cursor];
		cursor += 1;
		return np;
	}

	public void printArray(int[] a) {
		for (int i = a.length - 1; i >= 0; i--)
			System.out.print(new StringBuffer().append("\t").append(a[i])
					.toString());
		System.out.println("");
	}

	public void printAll() {
		int[] expanded = expand();

		PermutationBase permutationBase = new PermutationBase(expanded,
				countPermutations());
		System.out
				.println("********************************************************** ");
		printArray(permutationBase.getElements());

		while (permutationBase.next()) {
			printArray(permutationBase.getElements());
		}
		System.out
				.println("********************************************************** ");
		System.out.println("");
	}

	public PermutationBase iterator() {
		// Reads the current counts, which after construction hold all items in the last slot when
		// total is positive.
		return new PermutationBase(expand(), countPermutations());
	}

	public static void main(String[] args) {
	}

}
