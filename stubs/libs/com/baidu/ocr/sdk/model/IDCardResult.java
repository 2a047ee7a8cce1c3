// Stand-in for the Baidu OCR SDK (ocr-sdk / ocr-ui), which no registry serves here.
// Written from this app's calls: the fields read off an identity card.
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private Word name;
    private Word idNumber;
    private Word gender;
    private Word address;
    private Word ethnic;
    private Word issueAuthority;
    private Word signDate;
    private Word expiryDate;
    private int found;

    /**
     * The card from texts named after the words printed on it (姓名, 性别, 民族, 住址, 公民身份号码,
     * 签发机关, 签发日期, 失效日期); null when none of them is there.
     */
    public static IDCardResult fromWords(Map<String, String> texts) {
        IDCardResult card = new IDCardResult();
        card.name = card.word(texts, "姓名");
        card.gender = card.word(texts, "性别");
        card.ethnic = card.word(texts, "民族");
        card.address = card.word(texts, "住址");
        card.idNumber = card.word(texts, "公民身份号码");
        card.issueAuthority = card.word(texts, "签发机关");
        card.signDate = card.word(texts, "签发日期");
        card.expiryDate = card.word(texts, "失效日期");
        return card.found == 0 ? null : card;
    }

    private Word word(Map<String, String> texts, String key) {
        String text = texts.get(key);
        if (text == null || text.isEmpty()) {
            return null;
        }
        found++;
        return new Word(text);
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getGender() {
        return gender;
    }

    public Word getAddress() {
        return address;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
