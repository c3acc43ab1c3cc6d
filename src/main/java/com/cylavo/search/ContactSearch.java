/*
 * Searches, filters and groups the contact list and call log for display. search matches the query
 * against names and optional contact fields through findMatch and PhoneticUtil, and turns each hit
 * into candidates, one per phone number unless primaryOnly is set, each ranked and stamped with
 * call stats. When at most three contacts matched, or the query starts with '#', search goes on to
 * substring matching on phone numbers and call-log numbers; short numeric queries also add
 * speed-dial slots. filterContacts narrows the repository in stages (flags, accounts, excluded
 * groups, included groups), and groupContacts splits contacts into per-group results; both turn
 * group ids into contact ids through buildContactSet. Data comes from shared singletons such as
 * ContactDataLoader and PhoneIndex, parsed number forms are cached on the PhoneData entries, and
 * long loops poll the Cancellable so the work can stop.
 */
package com.cylavo.search;

import gnu.trove.TLongCollection;
import gnu.trove.list.TLongList;
import gnu.trove.iterator.TLongIterator;
import gnu.trove.set.TCharSet;
import gnu.trove.set.hash.TCharHashSet;
import gnu.trove.set.hash.TLongHashSet;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataItem;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.GroupEntry;
import com.cylavo.contacts.NicknameData;
import com.cylavo.contacts.NoteData;
import com.cylavo.contacts.OrganizationData;
import com.cylavo.contacts.PhoneData;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.contacts.PostalAddressData;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.contacts.StructuredNameData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements searching in contact data.
 * @see ContactDataLoader
 * @see RawContactCache
 */
public class ContactSearch {

	/**
	 * Chosen when searchSort is 0, in both search and searchByLetter.
	 */
	static final Comparator rankFirstComparator = new CountDescComparator();
	/**
	 * Used for any nonzero searchSort and, in search, for every '*' query, including the ordering
	 * of a contact's own phone candidates in that branch.
	 */
	static final Comparator countFirstComparator = new RecencyComparator();
	/**
	 * Shared matcher read by searchByLetter; search declares a local CaseInsensitiveMatcher of the
	 * same name built from the phonetic locale, which hides this field there.
	 */
	public static final CharMatcher strategy = new CaseInsensitiveComparator();

	ContactSearch() {
	}
	
	/**
	 * Returns the single instance held by SharedHolder; groupContacts goes through it rather than
	 * through this when building contact sets.
	 */
	public static ContactSearch getInstance() {
		return SharedHolder.instance;
	}

	/**
	 * Returns null when the speed-dial slot is blank. The network portion of the stored number
	 * is used to look up a phone entry, which may be absent.
	 */
	static PrimaryCandidate createSpeedDialEntry(int slot, String query) {
		PrimaryCandidate pcand = null;
		String value = AppPrefs.getInstance().getSpeedDial(slot);
		if (!PhoneIntents.isBlankNumber(value)) {
			SourceInfo info = new SourceInfo();
			info.slot = slot;
			info.number = value;
			// Only the network portion of the stored value is kept (dialable characters, no
			// separators), so the lookup key has the same form as the networkNumber of phone
			// entries.
			info.networkNumber = PhoneNumberUtils.extractNetworkPortion(value);
			info.data = ContactDataLoader.getInstance().getPhoneEntry(info.networkNumber);
			pcand = new PrimaryCandidate();
			pcand.data = info;
			MatchPart mpart = new MatchPart();
			// The highlight reading is the slot number text and length is the whole query length:
			// query "4" with slot 41 gives reading "41" and length 1.
			mpart.reading = String.valueOf(slot);
			mpart.length = query.length();
			pcand.extra = mpart;
			// Every speed-dial candidate gets the same fixed rank; starred is copied only when the
			// number resolves to a phone entry that has a contact.
			pcand.rank = 1000000;
			if (info.data != null) {
				Contact contact = info.data.getContact();
				if (contact != null) {
					pcand.starred = contact.starred;
				}
			}
		}
		return pcand;
	}

	/**
	 * Looks for query1 in target, then for query2 when query1 is absent and query2 is non-empty,
	 * and returns null when neither occurs. The rank 100*len - 10000*start - target length favours
	 * early matches, then longer matches, then shorter targets: "123" in "5551234" starts at 3 and
	 * gives 300 - 30000 - 7 = -29707, while "555" there gives 300 - 0 - 7 = 293.
	 */
	private PrimaryCandidate matchEntry(String target, String query1,
			String query2, PhoneData phone, Contact contact) {
		PrimaryCandidate phoneCand = null;
		int start = target.indexOf(query1);
		int len = query1.length();
		if (start < 0) {
			if (query2.length() < 1)
				return phoneCand;
			start = target.indexOf(query2);
			if (start < 0)
				return phoneCand;
			len = query2.length();
		}
		phoneCand = new PrimaryCandidate();
		phoneCand.data = phone;
		phoneCand.starred = contact.starred;
		MatchPart mpart = new MatchPart();
		mpart.reading = target;
		mpart.position = start;
		// Stores the end index, not the match length: a match at 3 with length 3 records 6.
		mpart.length = start + len;
		phoneCand.extra = mpart;
		phoneCand.rank = 100 * len - start * 10000 - target.length();
		// Calls are looked up by the string that matched, so a match on the national or E.164 form
		// looks up that form and not the network number.
		List list = PhoneIndex.getInstance().getCalls(target);
		if (list != null) {
			// Only the list's first entry supplies the time, the same entry that listAllEntries
			// takes as a number's latest call.
			phoneCand.lastTime = ((CallLogEntry) list.get(0)).date;
			phoneCand.count = list.size();
		}
		return phoneCand;
	}

	/**
	 * Resets ranked, then adds up the call counts of every phone entry of the contact and keeps
	 * the greatest head-entry date as lastTime. Two numbers with 3 calls (head date 500) and 2
	 * calls (head date 800) give count 5 and lastTime 800. A contact with no entries or no calls
	 * ends with 0 and 0, which the '*' search uses to drop it. search reuses one RankedBase for
	 * all contacts, so the reset is required.
	 */
	static void collectStats(long contactId, RankedBase ranked) {
		ranked.lastTime = 0;
		ranked.count = 0;
		List dataEntries = ContactDataLoader.getInstance().getEntriesForContact(contactId);
		if (dataEntries != null) {
			ContactDataItem item;
			List calls;
			PhoneData phoneData;
			for (int j = 0; j < dataEntries.size(); ++j) {
				item = (ContactDataItem) dataEntries.get(j);
				if (item instanceof PhoneData) {
					phoneData = (PhoneData) item;
					calls = PhoneIndex.getInstance().getCalls(phoneData.networkNumber);
					if (calls != null) {
						long lastTime = ((CallLogEntry) calls.get(0)).date;
						if (lastTime > ranked.lastTime) {
							ranked.lastTime = lastTime;
						}
						ranked.count += calls.size();
					}
				}
			}
		}
	}

	/**
	 * Deletes in place every character PhoneNumberUtils treats as a separator; the index steps
	 * back after each delete because the next character has shifted into slot i. "(555) 123-45"
	 * becomes "55512345". A null builder is ignored.
	 */
	private static void stripSeparators(StringBuilder sb) {
		if (sb != null) {
			for (int i = 0; i < sb.length(); ++i) {
				if (!PhoneNumberUtils.isNonSeparator(sb.charAt(i))) {
					sb.delete(i, i + 1);
					--i;
				}
			}
		}
	}

	/**
	 * Collects the contact ids mapped from each of the given ids.
	 */
	public TLongHashSet buildContactSet(TLongCollection groups) {
		TLongHashSet incGroups = new TLongHashSet();
		TLongIterator itg = groups.iterator();
		while (itg.hasNext()) {
			long groupId = itg.next();
			// Each id is passed to getContactsInGroup and ids with no mapping are skipped; the set
			// drops contact ids shared by several groups, and an empty input yields an empty set.
			TLongList entry = ContactDataLoader.getInstance().getContactsInGroup(groupId);
			if (entry != null) {
				incGroups.addAll(entry);
			}
		}
		return incGroups;
	}

	/**
	 * Returns the first match in a fixed order (the display name, then each data entry in loader
	 * order) or null. The searchFields bits select extra kinds: 1 nicknames, 2 organization
	 * fields, 4 postal addresses, 8 notes. Structured names are tried regardless of the bits.
	 */
	MatchResult findMatch(Contact contact, Query query, 
			int searchFields, boolean lastFirst, CharMatcher strategy,
			boolean strictMode) {
		// first try the contact name
		MatchResult result = null;
		String name = null;
		if (!contact.isNameEmpty()) {
			name = contact.getDisplayName(lastFirst);
			result = PhoneticUtil.match(name, query, strategy, strictMode);
			if (result != null)
				return result;
		}
		// not found, try contact data
		List entries = ContactDataLoader.getInstance().getEntriesForContact(contact.id);
		if (entries != null) {
			for (int i = 0; i < entries.size(); ++i) {
				ContactDataItem item = (ContactDataItem) entries.get(i);
				if (item instanceof StructuredNameData) {
					StructuredNameData snd = (StructuredNameData) item;
					// The structured name is skipped when it equals the display name already
					// tried, so the same text is not matched twice; for a nameless contact name is
					// null, and any non-null structured name is tried.
					String testName = lastFirst ? snd.getFullName()
							: snd.displayName;
					if (testName != null && !TextUtils.equals(name, testName)) {
						result = PhoneticUtil.match(testName, query, strategy, strictMode);
					}
				} else if (item instanceof NicknameData) {
					if ((searchFields & 1) != 0) {
						NicknameData nd = (NicknameData) item;
						result = PhoneticUtil.match(nd.nickname, query, strategy, strictMode);
					}
				} else if (item instanceof PostalAddressData) {
					if ((searchFields & 4) != 0) {
						PostalAddressData pd = (PostalAddressData) item;
						result = PhoneticUtil.match(pd.address, query, strategy, strictMode);
					}
				} else if (item instanceof OrganizationData) {
					if ((searchFields & 2) != 0) {
						OrganizationData od = (OrganizationData) item;
						result = PhoneticUtil.match(od.company, query, strategy, strictMode);
						// Organization fields are tried as company, department, title, phonetic
						// name, job description, then symbol name, and the first hit leaves the
						// entry loop directly.
						if (result != null)
							break;
						result = PhoneticUtil.match(od.department, query, strategy, strictMode);
						if (result != null)
							break;
						result = PhoneticUtil.match(od.title, query, strategy, strictMode);
						if (result != null)
							break;
						result = PhoneticUtil.match(od.phoneticName, query, strategy, strictMode);
						if (result != null)
							break;
						result = PhoneticUtil.match(od.jobDescription, query, strategy, strictMode);
						if (result != null)
							break;
						result = PhoneticUtil.match(od.symbolName, query, strategy, strictMode);
					}
				} else if (item instanceof NoteData) {
					if ((searchFields & 8) != 0) {
						NoteData nd = (NoteData) item;
						result = PhoneticUtil.match(nd.noteText, query, strategy, strictMode);
					}
				}
				// Stops at the first matching entry; a later entry would otherwise overwrite
				// result, possibly with null.
				if (result != null)
					break;
			}
		}
		return result;
	}

	/**
	 * Each value of the call map is a per-number list whose first entry is taken as the latest
	 * call. ct.checkCancelled is polled inside every loop so a long history can be abandoned.
	 */
	public ArrayList listAllEntries(int mergeBy, Cancellable ct) {
		ArrayList col;
		Map logs = PhoneIndex.getInstance().getCallMap();
		// mergeBy 1 keeps one entry per contact and 2 one entry per number; any other value
		// keeps every entry. All results end in CallLogEntry natural order.
		if (mergeBy == 1) {
			// unique contact, latest calls
			col = new ArrayList(logs.size());
			// first get the latest entries
			ArrayList all = new ArrayList(logs.size());
			Iterator it = logs.values().iterator();
			while (it.hasNext()) {
				ct.checkCancelled();
				List miniList = (List)it.next();
				all.add((CallLogEntry) miniList.get(0));
			}
			// Sorting before the de-duplication makes the entry kept for each contact the one that
			// comes first in CallLogEntry natural order.
			Collections.sort(all);
			// get only the unique contacts
			TLongHashSet set = new TLongHashSet(all.size(), 1.0F);
			Iterator it2 = all.iterator();
			while (it2.hasNext()) {
				ct.checkCancelled();
				CallLogEntry entry = (CallLogEntry)it2.next();
				Contact contact = entry.getContact();
				// Entries without a contact are never merged; for a contact only its first entry
				// passes, because set.add returns false for any repeat of the id.
				if (contact == null || set.add(contact.id)) {
					col.add(entry);
				}
			}
		} else if (mergeBy == 2) {
			// unique numbers, latest calls
			col = new ArrayList(logs.size());
			// get the latest from the mini lists
			Iterator it = logs.values().iterator();
			while (it.hasNext()) {
				ct.checkCancelled();
				List miniList = (List)it.next();
				col.add((CallLogEntry) miniList.get(0));
			}
			// sort that
			Collections.sort(col);
		} else {
			// all history
			col = new ArrayList(Math.min(logs.size() * 5, 500));
			Iterator it = logs.values().iterator();
			while (it.hasNext()) {
				List miniList = (List)it.next();
				col.addAll(miniList);
				ct.checkCancelled();
			}
			Collections.sort(col);
		}
		return col;
	}

	/**
	 * Search all contacts for the query string
	 * @param searchSort                 named sort order
	 * @param searchFlags                extra fields to search in
	 * @param strictMode                 strict matching (the strict mode setting)
	 */
	public ArrayList search(Collection contacts, String queryStr,
			String phoneticLocale, int searchSort, boolean primaryOnly,
			int searchFlags, boolean lastFirst, boolean strictMode,
			Cancellable ct) {
		ArrayList resultList = new ArrayList();
		if (queryStr.length() < 1)
			return resultList;
		// Separators are trimmed before the length checks, so the speed-dial test sees the cleaned
		// query.
		queryStr = PhoneticUtil.trimSeparators(queryStr);
		// Short queries may name speed-dial slots. A non-numeric query parses to 0 and, like "10"
		// or "20", fails the modulo test, so no slot is looked up.
		if (queryStr.length() < 3) {
			int digits = 0;
			try {
				digits = Integer.valueOf(queryStr);
			} catch (Exception ex) {
			}
			if ((digits % 10) != 0) {
				// A single digit lists its own slot and the nine two-digit slots that start with
				// it: "4" gives 4 and 41 to 49. "04" parses to 4 and is treated the same, while
				// "42" gives slot 42 only.
				if (digits < 10) {
					// number entry
					PrimaryCandidate pcand = createSpeedDialEntry(digits, queryStr);
					if (pcand != null) {
						resultList.add(pcand);
					}
					for (int i = 1; i < 10; ++i) {
						PrimaryCandidate pcand2 = createSpeedDialEntry(
								(digits * 10 + i), queryStr);
						if (pcand2 != null) {
							resultList.add(pcand2);
						}
					}
				} else {
					PrimaryCandidate pcand = createSpeedDialEntry(digits, queryStr);
					if (pcand != null) {
						resultList.add(pcand);
					}
				}
			}
		}
		// match strategy
		CaseInsensitiveMatcher strategy = new CaseInsensitiveMatcher(
				phoneticLocale);
		// A leading '*' limits results to contacts with logged calls and always sorts by
		// countFirstComparator, whatever searchSort is.
		if (queryStr.startsWith("*")) {
			// special case: only contacts that have calls
			// remove the leading "*"
			int from = 0;
			// from is the index of the first non-'*' character: for "**ab" it is 2 and query
			// becomes "ab". A query of only stars leaves from at 0 and query empty, which admits
			// every contact that has calls.
			for (int i = 0; i < queryStr.length(); ++i) {
				if (queryStr.charAt(i) != '*') {
					from = i;
					break;
				}
			}
			String query = "";
			if (from > 0) {
				query = queryStr.substring(from);
			}
			Query queryObj = new Query(query);
			RankedBase ranked = new RankedBase();
			ArrayList list2 = new ArrayList();
			Iterator it = contacts.iterator();
			while (it.hasNext()) {
				ct.checkCancelled();
				Contact contact = (Contact) it.next();
				// collect stats
				collectStats(contact.id, ranked);
				// check if we proceed to adding this on
				if (ranked.count < 1)
					continue;
				// With an empty query every contact that has calls passes with rank 0 and no
				// highlight parts; otherwise a field match gives 500 plus its score.
				MatchResult matchRes = null;
				int baseRank = 0;
				if (query.length() > 0) {
					matchRes = findMatch(contact, queryObj, searchFlags,
							lastFirst, strategy, strictMode);
					if (matchRes == null)
						continue;
					baseRank += 500 + matchRes.score;
				}
				MatchPart[] matches = null;
				if (matchRes != null) {
					matches = matchRes.parts;
				}
				if (!primaryOnly) {
					// for all phone numbers
					List entryList = ContactDataLoader.getInstance().getEntriesForContact(
							contact.id);
					if (entryList != null) {
						for (int i = 0; i < entryList.size(); ++i) {
							ContactDataItem dataEntry = (ContactDataItem) entryList.get(i);
							if (dataEntry instanceof PhoneData) {
								PhoneData phone = (PhoneData) dataEntry;
								List calls = PhoneIndex.getInstance().getCalls(phone.networkNumber);
								PrimaryCandidate pcand = new PrimaryCandidate();
								pcand.data = phone;
								pcand.starred = contact.starred;
								pcand.rank = baseRank;
								if (calls == null) {
									pcand.lastTime = 0;
									pcand.count = 0;
								} else {
									pcand.lastTime = ((CallLogEntry) calls.get(0)).date;
									pcand.count = calls.size();
								}
								list2.add(pcand);
							}
						}
					}
				}

				// Per-number stats decide the order within the contact and only the first
				// candidate after sorting gets the highlight parts; afterwards every candidate of
				// the contact is overwritten with the contact-wide totals. list2 is cleared so the
				// next contact starts empty.
				if (list2.size() > 0) {
					if (list2.size() > 1) {
						Collections.sort(list2, countFirstComparator);
					}
					((PrimaryCandidate) list2.get(0)).extra = matches;
					for (int i = 0; i < list2.size(); i++) {
						PrimaryCandidate pcand = (PrimaryCandidate) list2
								.get(i);
						pcand.lastTime = ranked.lastTime;
						pcand.count = ranked.count;
						resultList.add(pcand);
					}
					list2.clear();
				} else {
					// With primaryOnly, or for a contact with no phone entries, the contact itself
					// becomes the single candidate.
					PrimaryCandidate pcand = new PrimaryCandidate();
					pcand.data = contact;
					pcand.starred = contact.starred;
					pcand.extra = matches;
					pcand.rank = baseRank;
					pcand.lastTime = ranked.lastTime;
					pcand.count = ranked.count;
					resultList.add(pcand);
				}
			}
			// do sort by rank and timestamp
			if (resultList.size() > 0) {
				Collections.sort(resultList, countFirstComparator);
			}
			return resultList;
		}
		// A leading '#' skips contact matching and goes straight to number matching.
		boolean numbersOnly = queryStr.startsWith("#");
		// sort order
		Comparator comparator = (searchSort == 0) ? rankFirstComparator
				: countFirstComparator;
		Query queryObj = new Query(queryStr);
		ArrayList list2 = null;
		// Same expansion as the '*' branch, but a matching contact is kept whatever its call
		// count, and baseRank is 500 plus the score.
		if (!numbersOnly) {
			// filter by contact
			RankedBase ranked = new RankedBase();
			list2 = new ArrayList();
			Iterator it = contacts.iterator();
			while (it.hasNext()) {
				ct.checkCancelled();
				Contact contact = (Contact) it.next();
				// check by contact loop
				MatchResult matchRes = findMatch(contact, queryObj, searchFlags,
						lastFirst, strategy, strictMode);
				if (matchRes == null)
					continue;
				int baseRank = 500 + matchRes.score;
				// collectStats runs only after a match, so contacts that do not match cost no call
				// lookups.
				collectStats(contact.id, ranked);
				if (!primaryOnly) {
					// for all phone numbers
					List entryList = ContactDataLoader.getInstance().getEntriesForContact(
							contact.id);
					if (entryList != null) {
						for (int i = 0; i < entryList.size(); ++i) {
							ContactDataItem dataEntry = (ContactDataItem) entryList
									.get(i);
							if (dataEntry instanceof PhoneData) {
								PhoneData phone = (PhoneData) dataEntry;
								List calls = PhoneIndex.getInstance().getCalls(phone.networkNumber);
								PrimaryCandidate pcand = new PrimaryCandidate();
								pcand.data = phone;
								pcand.starred = contact.starred;
								pcand.rank = baseRank;
								if (calls == null) {
									pcand.lastTime = 0;
									pcand.count = 0;
								} else {
									pcand.lastTime = ((CallLogEntry) calls.get(0)).date;
									pcand.count = calls.size();
								}
								list2.add(pcand);
							}
						}
					}
				}
				// The contact's phone candidates are ordered with the chosen comparator on
				// per-number stats, then given the contact totals as in the '*' branch.
				if (list2.size() > 0) {
					if (list2.size() > 1) {
						Collections.sort(list2, comparator);
					}
					((PrimaryCandidate) list2.get(0)).extra = matchRes.parts;
					for (int i = 0; i < list2.size(); i++) {
						PrimaryCandidate pcand = (PrimaryCandidate) list2
								.get(i);
						resultList.add(pcand);
						pcand.lastTime = ranked.lastTime;
						pcand.count = ranked.count;
					}
					list2.clear();
				} else {
					PrimaryCandidate pcand = new PrimaryCandidate();
					pcand.data = contact;
					pcand.starred = contact.starred;
					pcand.extra = matchRes.parts;
					pcand.rank = baseRank;
					pcand.count = ranked.count;
					pcand.lastTime = ranked.lastTime;
					resultList.add(pcand);
				}
			}
			// do sort by rank and timestamp
			if (resultList.size() > 0) {
				// Contact results, together with any speed-dial entries added earlier, are sorted
				// as one list; more than three of them end the search without number matching.
				Collections.sort(resultList, comparator);
				if (resultList.size() > 3)
					return resultList;
				// With one to three contact results, number matches are gathered in a fresh list
				// and appended after them at the end.
				list2 = new ArrayList();
			} else {
				// number matches go straight into the result list
				list2 = resultList;
				resultList = null;
			}
		} else {
			// In '#' mode any speed-dial candidates already in resultList become the start of the
			// number list and are sorted with it.
			list2 = resultList;
			resultList = null;
		}
		// filter by number
		// remove # in front
		String query = "";
		// Skips leading '#' characters; a query made only of '#' leaves query empty.
		for (int i = 0; i < queryStr.length(); ++i) {
			if (queryStr.charAt(i) != '#') {
				query = queryStr.substring(i);
				break;
			}
		}
		query = PhoneticUtil.stripSeparators(query);
		query = ContactListAdapter.normalize(query);
		// Digits are normalized after separators are stripped; an empty outcome ends the search
		// with whatever list2 holds.
		if (query.length() < 1) {
			return list2;
		}
		// Ids of contacts already present, either as whole contacts or through one of their data
		// items, so their numbers are not offered again; speed-dial candidates carry SourceInfo
		// and add nothing.
		TLongHashSet filter = null;
		if (resultList != null) {
			// skip contacts that already matched
			filter = new TLongHashSet();
			Iterator it = resultList.iterator();
			while (it.hasNext()) {
				PrimaryCandidate old = (PrimaryCandidate) it.next();
				if (old.data instanceof Contact) {
					Contact contact = (Contact) old.data;
					filter.add(contact.id);
				} else if (old.data instanceof ContactDataItem) {
					ContactDataItem datum = (ContactDataItem) old.data;
					filter.add(datum.contactId);
				}
			}
		}
		// T9 style
		TreeSet inserts = new TreeSet(PhoneIntents.SUFFIX_COMPARATOR);
		// One PhoneNumber and one StringBuilder are reused for every parse below, and cache is
		// cleared before each parse so fields of the previous number do not carry over. inserts
		// records the numbers already offered, with membership decided by
		// PhoneIntents.SUFFIX_COMPARATOR rather than String.equals.
		com.google.i18n.phonenumbers.Phonenumber.PhoneNumber cache = new com.google.i18n.phonenumbers.Phonenumber.PhoneNumber();
		StringBuilder sb = new StringBuilder();
		Iterator it = contacts.iterator();
		while (it.hasNext()) {
			ct.checkCancelled();
			Contact contact = (Contact) it.next();
			if (filter != null && filter.contains(contact.id))
				continue;
			// get numbers
			List entryList = ContactDataLoader.getInstance().getEntriesForContact(contact.id);
			if (entryList != null) {
				for (int i = 0; i < entryList.size(); ++i) {
					ContactDataItem dataEntry = (ContactDataItem) entryList.get(i);
					if (dataEntry instanceof PhoneData) {
						PhoneData phone = (PhoneData) dataEntry;
						// The raw network number is tried first, against the query text and then
						// against the stripped, normalized digits.
						PrimaryCandidate pcand = matchEntry(phone.networkNumber, 
								queryObj.text, query, phone, contact);
						if (pcand == null) {
							// parse number or get cached value
							if (phone.e164Number == null) {
								try {
									cache.clear();
									TheApp.phoneUtil.parse(phone.networkNumber,
											TheApp.regionCode, cache);
									TheApp.phoneUtil.format(cache, 
											com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164, sb);
									phone.e164Number = sb.toString();
									// The formatted national form is used only for a number
									// written with '+' whose country code is the app's own; its
									// separators are stripped so typed digits can match, e.g.
									// "(555) 123-4567" becomes "5551234567".
									if (cache.getCountryCode() == TheApp.countryCallingCode
											&& phone.networkNumber.charAt(0) == '+') {
										TheApp.phoneUtil.format(cache,
												com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.NATIONAL, sb);
										stripSeparators(sb);
										phone.nationalNumber = sb.toString();
									} else {
										// take the typical input
										phone.nationalNumber = phone.networkNumber;
									}
								} catch (Exception ex) {
									// failed
									phone.e164Number = phone.networkNumber;
									// Any parse or format failure falls back to the raw number for
									// both forms; this also fills e164Number, so the parse is not
									// tried again.
									phone.nationalNumber = phone.networkNumber;
								}
							}
							pcand = matchEntry(phone.nationalNumber, queryObj.text,
									query, phone, contact);
							// E.164 is tried last, so a number that matches in both forms gets the
							// position and rank of its national form.
							if (pcand == null) {
								pcand = matchEntry(phone.e164Number, queryObj.text,
										query, phone, contact);
							}
						}
						if (pcand != null) {
							// add the num as a result
							inserts.add(phone.networkNumber);
							list2.add(pcand);
						}
					}
				}
			}
		}
		// find in call log
		Map logs = PhoneIndex.getInstance().getCallMap();
		// Every entry of every per-number list is scanned, but the inserts check lets only one
		// entry per number through; stats come from the list head and size, as in matchEntry.
		Iterator it3 = logs.values().iterator();
		while (it3.hasNext()) {
			List miniList = (List)it3.next();
			for (int j = 0; j < miniList.size(); ++j) {
				CallLogEntry lastEntry = (CallLogEntry) miniList.get(j);
				ct.checkCancelled();
				String target = lastEntry.number;
				if (PhoneIntents.isBlankNumber(target))
					continue;
				int start = target.indexOf(queryObj.text);
				int len = queryObj.text.length();
				// Outside '#' mode only the query text is tried here; the normalized digits are a
				// fallback only when the query started with '#'.
				if (start < 0) {
					if (!numbersOnly || query.length() < 1)
						continue;
					start = target.indexOf(query);
					if (start < 0)
						continue;
					len = query.length();
				}
				if (inserts.contains(target))
					continue;
				PrimaryCandidate pcand = new PrimaryCandidate();
				pcand.data = lastEntry;
				Contact contact = lastEntry.getContact();
				if (contact != null) {
					pcand.starred = contact.starred;
				}
				MatchPart mpart = new MatchPart();
				mpart.reading = target;
				mpart.position = start;
				mpart.length = start + len;
				pcand.extra = mpart;
				// Same rank formula as matchEntry: a 2-character match at position 1 of a
				// 10-character number gives 200 - 10000 - 10 = -9810.
				pcand.rank = 100 * len - start * 10000 - target.length();
				pcand.lastTime = ((CallLogEntry) miniList.get(0)).date;
				pcand.count = miniList.size();
				list2.add(pcand);
				// Recording the number keeps later entries of the same list, and equal numbers in
				// other lists, from being added again.
				inserts.add(target);
			}
		}
		// Number matches are sorted on their own; when contact results exist these are appended
		// after them, so contact matches stay ahead.
		Collections.sort(list2, comparator);
		if (resultList == null) {
			return list2;
		}
		resultList.addAll(list2);
		return resultList;
	}

	/**
	 * Lists contacts for letter browsing or letter search. A query that trims to nothing returns
	 * every contact keyed by the initial of its display name; otherwise only contacts whose fields
	 * match are returned, ranked by match score and carrying call stats.
	 */
	public ArrayList searchByLetter(Collection contacts, String string,
			boolean lastFirst, String phoneticLocale, int searchSort,
			int searchFlags, boolean strictMode, Cancellable ct) {
		ArrayList resultList = new ArrayList();
		String trimmed = PhoneticUtil.trimSeparators(string);
		if (trimmed.length() == 0) {
			// use custom sorting
			String chars = T9Layout.forLocale(phoneticLocale).getLetters();
			TCharSet charSet = new TCharHashSet();
			for (int i = 0; i < chars.length(); ++i) {
				charSet.add(chars.charAt(i));
			}
			Iterator it = contacts.iterator();
			while (it.hasNext()) {
				ct.checkCancelled();
				Contact contact = (Contact) it.next();
				RankedEntry entry = new RankedEntry();
				entry.data = contact;
				entry.starred = contact.starred;
				char initial = '?';
				if (!contact.isNameEmpty()) {
					String name = contact.getDisplayName(lastFirst);
					initial = PhoneticUtil.firstInitial(name);
				}
				// Initials found among the locale's T9 letters rank by their char code. Any other
				// initial, including '?' for a nameless contact, goes to the '#' bucket with its
				// rank shifted down by one million: '?' (63) gives -999937, below every letter
				// rank.
				if (charSet.contains(initial)) {
					entry.type = initial;
					entry.rank = initial;
				} else {
					entry.type = '#';
					entry.rank = initial - 1000000;
				}
				resultList.add(entry);
			}
			// With an empty phoneticLocale no Collator is created and null is passed on to the
			// comparator.
			Collator collator = null;
			if (!TextUtils.isEmpty(phoneticLocale)) {
				collator = Collator.getInstance(new Locale(phoneticLocale));
			}
			Collections.sort(resultList, new CollatedNameComparator(this,
					collator, lastFirst));
		} else {
			// search may return less, default sort
			Query queryObj = new Query(trimmed);
			Iterator it = contacts.iterator();
			while (it.hasNext()) {
				ct.checkCancelled();
				Contact contact = (Contact) it.next();
				String displayName = contact.getDisplayName(false);
				// Contacts with an empty non-system display name are skipped even when
				// lastFirst is set.
				if (TextUtils.isEmpty(displayName)) {
					continue;
				}
				// Uses the shared static strategy field rather than a per-locale matcher as search
				// does, so phoneticLocale does not affect matching in this branch.
				MatchResult match = findMatch(contact, queryObj, searchFlags,
						lastFirst, strategy, strictMode);
				if (match != null) {
					RankedEntry entry = new RankedEntry();
					entry.data = contact;
					entry.entries = match.parts;
					// RankedEntry is filled by collectStats like any RankedBase, so entries here
					// carry call totals, while entries from the empty-query branch keep their
					// defaults.
					collectStats(contact.id, entry);
					entry.starred = contact.starred;
					entry.rank = match.score;
					resultList.add(entry);
				}
			}
			Collections
					.sort(resultList,
							(searchSort == 0) ? rankFirstComparator
									: countFirstComparator);
		}
		return resultList;
	}

	/**
	 * Applies the filter in stages and returns as soon as the collection is empty. With
	 * filter.keepStarred, starred contacts are kept at every stage.
	 */
	public Collection filterContacts(ContactFilter filter, Cancellable ct) {
		// An empty filter returns the repository's collection itself; every stage below replaces
		// contacts with a new list.
		Collection contacts = ContactRepository.getInstance().getContacts();
		if (!filter.isEmpty()) {
			// starred and hasPhone are nullable Booleans, and null means that test is not applied.
			if (filter.hasPhone != null || filter.starred != null) {
				// fast scan
				ArrayList list = new ArrayList(contacts.size());
				Iterator it = contacts.iterator();
				while (it.hasNext()) {
					ct.checkCancelled();
					Contact contact = (Contact)it.next();
					if (filter.keepStarred && contact.starred) {
						// must-include
						list.add(contact);
						continue;
					}
					if (filter.starred != null && filter.starred.booleanValue() != contact.starred)
						continue;
					if (filter.hasPhone != null && filter.hasPhone.booleanValue() != contact.hasPhoneNumber)
						continue;
					list.add(contact);
				}
				contacts = list;
			}
			if (!contacts.isEmpty()) {					
				// 1. collect contact ids suitable for searching
				if (filter.accountNames != null) {
					// Account stage: keeps contacts whose id appears in the union of the contact
					// ids RawContactCache lists for the named accounts.
					ArrayList list = new ArrayList(contacts.size());
					// compile a list of contact ids to include
					TLongHashSet incGroups = new TLongHashSet();
					Iterator it2 = filter.accountNames.iterator();
					while (it2.hasNext()) {
						AccountKey accountName = (AccountKey)it2.next();
						ct.checkCancelled();
						TLongList entry = 
								RawContactCache.getInstance().getContactIdsFor(accountName);
						if (entry != null) {
							incGroups.addAll(entry);
						}
					}
					// filter using this list
					Iterator it = contacts.iterator();
					while (it.hasNext()) {
						ct.checkCancelled();
						Contact contact = (Contact) it.next();
						if (filter.keepStarred && contact.starred) {
							list.add(contact);
							continue;
						}
						if (incGroups.contains(contact.id)) {
							list.add(contact);
						}
					}
					contacts = list;
				}
				if (contacts.isEmpty())
					return contacts;
				// 2. groups
				List groups = GroupCache.getInstance().getGroups();
				// contacts excluded by group
				if (filter.excludedGroups != null) {
					// A copy, so removing hidden keys leaves the filter's own set unchanged.
					HashSet ids2query = new HashSet(filter.excludedGroups);
					List groups2query = groups;
					// exclude blocked groups
					if (filter.hiddenGroups != null) {
						// Groups listed in filter.hiddenGroups are dropped from the group scan and from
						// the selected keys, so they neither exclude contacts nor count them as
						// present.
						final ArrayList list = new ArrayList();
						Iterator<GroupEntry> it = groups2query.iterator();
						while (it.hasNext()) {
							GroupEntry egroup = it.next();
							if (!filter.hiddenGroups.contains(egroup.key)) {
								list.add(egroup);
							}
						}
						groups2query = list;
						ids2query.removeAll(filter.hiddenGroups);
					}
					// If every excluded key was hidden, this stage changes nothing.
					if (!ids2query.isEmpty()) {
						// filter using this list
						ArrayList list = new ArrayList(
								contacts.size());
						// In this stage a selected group removes its contacts. The
						// "__vg_voicemail__" key removes sendToVoicemail contacts, and the
						// "__vg_ungrouped__" key removes contacts that are in no group.
						boolean includeVoicemail = ids2query
								.contains("__vg_voicemail__");
						boolean includeUngrouped = ids2query
								.contains("__vg_ungrouped__");
						TLongHashSet blockedContacts = new TLongHashSet();
						TLongHashSet presentContacts = null;
						// presentContacts gathers the members of every scanned group, selected or
						// not, so a contact missing from it belongs to no visible group.
						if (includeUngrouped) {
							// collect all present ones
							presentContacts = new TLongHashSet();
						}
						Iterator it = groups2query.iterator();
						// collect blocked contact list
						while (it.hasNext()) {
							GroupEntry entry = (GroupEntry)it.next();
							ct.checkCancelled();
							if (ids2query.contains(entry.key)) {
								// block this
								if (!entry.ids.isEmpty()) {
									// add to blocked list
									TLongHashSet incGroups = this
											.buildContactSet(entry.ids);
									blockedContacts.addAll(incGroups);
									if (presentContacts != null) {
										presentContacts.addAll(incGroups);
									}
								}
							} else {
								// this group is not blocked
								if (presentContacts != null
										&& !entry.ids.isEmpty()) {
									// add to suitable list
									TLongHashSet incGroups = this
											.buildContactSet(entry.ids);
									presentContacts.addAll(incGroups);
								}
							}
						}
						// filter using this list
						Iterator it2 = contacts.iterator();
						while (it2.hasNext()) {
							ct.checkCancelled();
							Contact contact = (Contact) it2
									.next();
							// add if keepStarred
							if (filter.keepStarred && contact.starred) {
								list.add(contact);
								continue;
							}
							if (includeVoicemail && contact.sendToVoicemail)
								continue;
							// exclusion list
							if (blockedContacts.contains(contact.id))
								continue;
							// With the ungrouped key selected, a contact is kept only if it is in
							// some scanned group or is a sendToVoicemail contact.
							if (presentContacts != null) {
								if (contact.sendToVoicemail
										|| presentContacts
												.contains(contact.id)) {
									list.add(contact);
								}
							} else {
								list.add(contact);
							}
						}
						contacts = list;
					}
					if (contacts.isEmpty())
						return contacts;
				}
				// contacts included by group
				if (filter.includedGroups != null) {
					// filter using this list
					ArrayList list = new ArrayList(
							contacts.size());
					// In this stage selected groups include instead of exclude. A contact stays if
					// it is in a selected group, is an sendToVoicemail contact under "__vg_voicemail__", or
					// is in no group under "__vg_ungrouped__".
					HashSet ids2query = new HashSet(filter.includedGroups);
					List groups2query = groups;
					// exclude blocked groups
					if (filter.hiddenGroups != null) {
						ArrayList list2 = new ArrayList();
						Iterator<GroupEntry> it = groups2query.iterator();
						while (it.hasNext()) {
							GroupEntry egroup = it.next();
							if (!filter.hiddenGroups.contains(egroup.key)) {
								list2.add(egroup);
							}
						}
						groups2query = list2;
						ids2query.removeAll(filter.hiddenGroups);
					}
					boolean includeVoicemail = ids2query
							.contains("__vg_voicemail__");
					// This reads filter.includedGroups, not ids2query, so the ungrouped key applies
					// even when it is also listed in filter.hiddenGroups.
					boolean includeUngrouped = filter.includedGroups
							.contains("__vg_ungrouped__");
					TLongHashSet presentContacts = null;
					TLongHashSet blockedContacts = new TLongHashSet();
					if (includeUngrouped) {
						presentContacts = new TLongHashSet();
					}
					// scan all groups
					Iterator it = groups2query.iterator();
					while (it.hasNext()) {
						GroupEntry entry = (GroupEntry)it.next();
						ct.checkCancelled();
						if (ids2query.contains(entry.key)) {
							// selected group
							if (!entry.ids.isEmpty()) {
								TLongHashSet incGroups = this
										.buildContactSet(entry.ids);
								// Here blockedContacts holds the members of the selected groups,
								// which are the contacts to keep.
								blockedContacts.addAll(incGroups);
								if (presentContacts != null) {
									presentContacts.addAll(incGroups);
								}
							}
						} else {
							// add the contacts in this group as present
							if (presentContacts != null
									&& !entry.ids.isEmpty()) {
								TLongHashSet incGroups = this
										.buildContactSet(entry.ids);
								presentContacts.addAll(incGroups);
							}
						}
					}
					// check contacts against sets
					Iterator it2 = contacts.iterator();
					while (it2.hasNext()) {
						ct.checkCancelled();
						Contact contact = (Contact) it2.next();
						// The tests run in order and the first that holds keeps the contact; a
						// contact that passes none is dropped.
						if (filter.keepStarred && contact.starred) {
							// must-inclusive
							list.add(contact);
						} else if (includeVoicemail && contact.sendToVoicemail) {
							list.add(contact);
						} else if (presentContacts != null
								&& !contact.sendToVoicemail
								&& !presentContacts
										.contains(contact.id)) {
							// not in any group
							list.add(contact);
						} else if (blockedContacts.contains(contact.id)) {
							// in a selected group
							list.add(contact);
						}
					}
					contacts = list;
				}
			}
		}
		return contacts;
	}

	/**
	 * Builds one QueryResult per group whose key is not in exclude, in group cache order.
	 * "__vg_voicemail__" collects sendToVoicemail contacts, and "__vg_ungrouped__" collects contacts in no
	 * non-excluded group.
	 */
	public List groupContacts(Collection contacts, Set exclude, Cancellable ct) {
		// Each group scans the whole contact collection, so the work grows with groups times
		// contacts; a group with no members still yields a QueryResult with an empty list.
		ArrayList result;
		result = new ArrayList();
		List groups = GroupCache.getInstance().getGroups();
		Iterator<GroupEntry> it = groups.iterator();
		while (it.hasNext()) {
			GroupEntry egroup = it.next();
			if (!exclude.contains(egroup.key)) {
				QueryResult qr = new QueryResult();
				qr.group = egroup;
				qr.matches = new ArrayList();
				// special handling for voicemail
				if (egroup.key.equals("__vg_voicemail__")) {
					// add contacts that are part of this group
					Iterator it2 = contacts.iterator();
					while (it2.hasNext()) {
						Contact contact = (Contact)it2.next();
						ct.checkCancelled();
						if (contact.sendToVoicemail) {
							qr.matches.add(contact);
						}
					}
					// adding done
				} else if (egroup.key.equals("__vg_ungrouped__")) {
					// collect the ids of all non-excluded groups
					TLongHashSet incGroups = new TLongHashSet();
					Iterator<GroupEntry> it2 = groups.iterator();
					while (it2.hasNext()) {
						GroupEntry entry = it2.next();
						if (!exclude.contains(entry.key)) {
							// add the contacts in these groups as present
							incGroups.addAll(entry.ids);
						}
					}
					// mapped group id compilation
					incGroups = getInstance().buildContactSet(
							incGroups);
					// filter using this list
					boolean excludeVoicemail = exclude
							.contains("__vg_voicemail__");
					Iterator it3 = contacts.iterator();
					while (it3.hasNext()) {
						Contact contact = (Contact)it3.next();
						ct.checkCancelled();
						// sendToVoicemail contacts are left out of the ungrouped list unless the voicemail
						// group is excluded.
						if (!excludeVoicemail && contact.sendToVoicemail)
							continue;
						if (!incGroups.contains(contact.id)) {
							qr.matches.add(contact);
						}
					}
					// adding done
				} else {
					// normal group, map and find Contacts
					TLongHashSet incGroups = getInstance()
							.buildContactSet(egroup.ids);
					// filter using this list
					Iterator it2 = contacts.iterator();
					while (it2.hasNext()) {
						Contact contact = (Contact)it2.next();
						ct.checkCancelled();
						if (incGroups.contains(contact.id)) {
							qr.matches.add(contact);
						}
					}
				}
				result.add(qr);
			}
		}
		return result;
	}

	/**
	 * Sorts groups by the rank the map gives each key, lowest first (see MapOrderComparator).
	 */
	public void sortByMap(List pans, final Map map) {
		Collections.sort(pans, new MapOrderComparator(this, map));
	}

	/**
	 * Collects every call-log entry of the given type across all numbers, sorted in CallLogEntry
	 * natural order; cancellation is polled once per list and once per entry.
	 */
	public ArrayList listByType(int type, Cancellable ct) {
		ArrayList col = new ArrayList();
		Map logs = PhoneIndex.getInstance().getCallMap();
		Iterator it = logs.values().iterator();
		while (it.hasNext()) {
			List miniList = (List)it.next();
			ct.checkCancelled();
			for (int i = 0; i < miniList.size(); ++i) {
				CallLogEntry entry = (CallLogEntry) miniList.get(i);
				ct.checkCancelled();
				if (entry.type == type) {
					col.add(entry);
				}
			}
		}
		Collections.sort(col);
		return col;
	}

	/**
	 * The same order for QueryResult rows, by their group (see QueryOrderComparator).
	 */
	public void sortResultsByMap(List pans, final Map map) {
		Collections.sort(pans, new QueryOrderComparator(this, map));
	}
}
