/*
 * Serializable two-value holder whose identity and ordering depend only on the first value: equals
 * compares first values, and compareTo orders by their toString text.
 */
package com.braderen.common.general.utility;

import java.io.Serializable;

    public class ObjectPair implements Comparable, Serializable {

        static final long serialVersionUID = 8383909085063921339L;

        protected Object first;
        protected Object second;

        public ObjectPair(Object first, Object second){
            this.first = first;
            this.second = second;
        }

        public Object getSecond() {
            return second;
        }

        public Object getFirst() {
            return first;
        }

        public boolean equals(Object pair){
            // The argument is cast unchecked, so a non-ObjectPair argument throws
            // ClassCastException.
            return ((ObjectPair)pair).getFirst().equals(first);
        }

        public int compareTo(Object pair){
            ObjectPair temp = (ObjectPair)pair;

            // Text comparison, so numeric first values sort as strings: "10" comes before "9".
            return first.toString().compareTo(temp.getFirst().toString());
        }
    }
